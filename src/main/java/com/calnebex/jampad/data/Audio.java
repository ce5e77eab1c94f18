/*
 * Gives Java access to the native audio engine: every method except the constructor is native and
 * runs in native-lib, which the static block loads before INSTANCE is created. The class has no
 * fields besides INSTANCE, so any state kept between calls lives on the native side. VoiceView
 * shows the usual flow for waveforms: initVoiceWaves with its bar count on resize, then
 * getVoiceOffset or getRecordOffset and getVoiceWaveValue on every frame. The other methods cover
 * engine setup and shutdown, sample import and playback, pattern and track editing, and voice
 * recording.
 */
package com.calnebex.jampad.data;

public final class Audio {
    static { System.loadLibrary("native-lib"); }

    /**
     * Shared instance that callers use, e.g. Audio.INSTANCE.getVoiceWaveValue in VoiceView.
     */
    public final static Audio INSTANCE = new Audio();

    private final native int getVoiceRecordStateNative();

    /**
     * Инициализация аудио-движка
     * */
    public native void initialize();
    public native void shutdown();
    public native void clearProject();
    public native void setPremiumTrackLength();


    /**
     * Методы для работы с семплами
     * */
    public native void initVisualizationQueue(int size);

    /**
     * The length is given in samples, separately from the byte array, so the native side receives
     * both the raw bytes and the sample count.
     */
    public native boolean setImportSound(
            int index,
            byte[] pcmData,
            int sizeInSamples
    );

    public native boolean isImportSoundExists(int index);

    public native void setImportSoundSelectedState(
            int index,
            boolean state
    );

    public native void playSound(int index);

    public native int getSoundDurationMillis(
            int group,
            int index
    );

    public native int getShotDurationMillis(int index);

    public native void setSoundSpeed(
            int index,
            float speed
    );

    public native float getSoundSpeed(int index);


    public native int getDiagramPoint(int index);

    public native void acceptPatternEditing(boolean accept);

    public native void setSelectedPattern(int pattern);

    public native int getSelectedGroup();

    public native int getSelectedPattern();

    public native boolean getSelectedPatternState();

    public native void setSelectedGroup(int group);

    public native void removeActivePattern();

    public native void setPatternEffectParams(
            int group,
            int group2,
            int index,
            float value1,
            float value2
    );

    public native float getPatternEffectXParam(
            int group,
            int pattern,
            int index
    );

    public native float getPatternEffectYParam(
            int group,
            int pattern,
            int index
    );

    /**
     * The setter takes a float while getTrackIteration returns an int, so a fractional value set
     * here cannot come back through that getter.
     */
    public native void setTrackIteration(float iteration);

    public native int getTrackIteration();

    public native int getMaxTrackIteration();

    /**
     * Unlike the other track getters this returns a double.
     */
    public native double getTrackIterationOffset();

    public native boolean getTrackPatternState(
            int group,
            int pattern
    );

    public native void saveTrackPattern(int group, int pattern);

    public native void removeTrackPattern(int group, int pattern);

    public native void dragTrackPattern(
            int group,
            int pattern
    );

    public native void editTrackPattern(int group, int pattern);

    public native int getSaveProgress();

    public native boolean isVoiceRecording();

    public native void stopVoice();

    public native int getEditingPatternRow();

    public native int getEditingPatternColumn();

    public native int getBPMTime();

    public native void setBPMTime(int time);

    public native void setTrackPatternEffectEnabled(
            int pattern,
            int effect,
            int value
    );

    public native boolean getTrackPatternEffectEnabled(
            int pattern,
            int effect,
            int index
    );

    public native boolean getTrackPatternEffectsState(int pattern, int tick);

    public native boolean isActivePageEmpty();

    public native boolean getPadRecordState(int pad, int voiceIndex);

    public native boolean getPadInternalState(int column, int pad, int voiceIndex);

    public native boolean setPadInternalState(int column, int pad, int voiceIndex);

    public native boolean setPadTouched(int column, int pad);

    public native boolean saveToFile(String filePath);

    public native float getActivePatternVolume();

    public native void setActivePatternVolume(float volume);

    public native int getTrackPatternGroup(int group, int pattern);

    public native int getTrackPatternIndex(int pattern, int tick);

    public native boolean getTrackPatternCellState(
            int pattern,
            int group,
            int column,
            int rowIndex
    );

    public native boolean isActivePatternImportSound(int index);

    public native boolean isActivePatternRecordSound(int index);

    public native boolean isActivePatternEmpty();

    public native boolean isSelectedVoiceExists(int voiceIndex);

    public native boolean isVoiceRecordExists(int voiceIndex);

    public native int getPatternTactTime();

    public native void saveVoicePattern(int voice);

    /**
     * The Runnable object itself is passed to the native side together with the voice index.
     */
    public native boolean startVoiceRecord(int voice, Runnable callback);

    public native void stopVoiceRecord(boolean allowPlayback);

    public native void pauseRecording();

    public native void resumeRecording();

    public native void startActivePatternPreview(float position);

    public native void stopPatternPreview();

    public native int getOffset();

    public native int getCellIteration();

    public native int getMaxPCM();

    public native void startTrackPlaying();

    public native void stopTrackPlaying();

    public native void addActiveTrackPattern(int group, int pattern);

    public native void addDraggedTrackPattern(int group, int pattern);

    /**
     * Методы для работы с вокалами
     * */
    public native void initVoiceWaves(int size);

    public native boolean isVoxExists(int voxIndex);

    public native void setVoxSelectedState(int voxIndex, boolean isActive);

    public native boolean isTrackEmpty();


    /**
     * VoiceView multiplies this by its bar count to find the bar at the record position, so it
     * treats the value as a fraction of the row.
     */
    public native float getRecordOffset();

    public native float getVoiceOffset(int voiceIndex);

    /**
     * Returns one 16-bit value per index; VoiceView divides it by 32767 to scale bar heights.
     */
    public native short getVoiceWaveValue(int voiceIndex, int sampleIndex);

    public native int getTick();

    public native int getIteration();

}
