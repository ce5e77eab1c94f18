package app.nativeref;

import java.util.HashMap;

/**
 * Counts the live native handles per class: each value is a HashMap from handle to the number of
 * objects that were given it (PackPreviewCoroutine registers every Mp3Decoder handle it creates).
 */
public final class NativeHandles {
    public static final HashMap<Class<?>, Object> counts = new HashMap<>();

    private NativeHandles() {
    }
}
