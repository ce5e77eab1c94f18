/*
 * Static entry points into native-lib for creating the audio player, opening the pack base from
 * three paths, loading MIDI into the project or into one group and pattern slot, and opening or
 * saving a project. The class is abstract and has only static members, so callers use it without
 * an instance.
 */
package com.calnebex.jampad.data;

public abstract class NetMemory {
    static { System.loadLibrary("native-lib"); }
    public static final native boolean createAudioPlayer();
    public static final native void deleteNativeRefs();
    public static final native boolean openPackBase(String basePath, String voicePath, String importPath);
    public static final native boolean isPackBaseDeleted();
    public static final native void loadMIDI(String filePath);
    public static final native void loadPatternMIDI(String filePath, int groupIndex, int patternIndex);
    public static final native void openProject(String filePath);
    public static final native void saveProject();
}
