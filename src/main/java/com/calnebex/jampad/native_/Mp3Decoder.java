/*
 * Wraps a native MP3 decoder that is referred to by a long handle: createDecoder returns the
 * handle, decode feeds encoded bytes and fills a short array with PCM, returning the native
 * result, and destroyDecoder releases it.
 */
package com.calnebex.jampad.native_;

import app.pack.Decoder;

import decoding.DecoderBase;

public final class Mp3Decoder extends DecoderBase implements Decoder {
    static { System.loadLibrary("native-lib"); }

    private static final native long init();

    private static final native int native_decode(long decoderId, byte[] input, int size, short[] buffer, int bufferSize);

    private static final native void native_destroy(long decoderId);

    public static final long createDecoder() {
        return init();
    }

    public static final int decode(long decoderID, byte[] data, int sizeInBytes, short[] outArray) {
        // The buffer size passed to native code is fixed at 16384 rather than taken from outArray,
        // so callers need an array of at least 16384 shorts.
        return native_decode(decoderID, data, sizeInBytes, outArray, 16384);
    }

    public static final void destroyDecoder(long decoderID) {
        native_destroy(decoderID);
    }
}
