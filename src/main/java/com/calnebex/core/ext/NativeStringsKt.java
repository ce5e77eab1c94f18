/*
 * Exposes values produced by native methods through static Java getters. The static initializer
 * loads the native library before anything else. Because Java runs class initialization before the
 * first static method call, every getter reaches its native method only after that load. The same
 * initializer also builds nine SynchronizedLazy holders from LazyProvider kinds 3 through 11. Each
 * holder computes its value only when first read.
 */
package com.calnebex.core.ext;

import app.pack.SignatureChecker;
import app.pack.SynchronizedLazy;

import app.LazyProvider;

public abstract class NativeStringsKt {

    /**
     * Shared SignatureChecker instance, created at class initialization together with the lazy
     * holders below.
     */
    public static final SignatureChecker encoderConfig = new SignatureChecker();

    public static final SynchronizedLazy bufferSize3;
    public static final SynchronizedLazy bufferSize4;
    public static final SynchronizedLazy bufferSize5;
    public static final SynchronizedLazy bufferSize6;
    public static final SynchronizedLazy bufferSize7;

    public static final SynchronizedLazy bufferSize8;
    public static final SynchronizedLazy bufferSize9;
    public static final SynchronizedLazy bufferSize10;

    public static final SynchronizedLazy bufferSize11;

    static {
        // Must run first in this block: the native methods below cannot be resolved until their
        // library is loaded, and a call without it would throw UnsatisfiedLinkError.
        SignatureChecker.loadNativeLibrary(10);

        // The integer given to LazyProvider selects what each holder computes; nothing is
        // evaluated until the holder is first read.
        bufferSize3 = new SynchronizedLazy(new LazyProvider(3));

        bufferSize4 = new SynchronizedLazy(new LazyProvider(4));

        bufferSize5 = new SynchronizedLazy(new LazyProvider(5));

        bufferSize6 = new SynchronizedLazy(new LazyProvider(6));

        bufferSize7 = new SynchronizedLazy(new LazyProvider(7));

        bufferSize8 = new SynchronizedLazy(new LazyProvider(8));

        bufferSize9 = new SynchronizedLazy(new LazyProvider(9));

        bufferSize10 = new SynchronizedLazy(new LazyProvider(10));

        bufferSize11 = new SynchronizedLazy(new LazyProvider(11));
    }

    // region public API

    public static final byte[] getKeyBytes() {
        // Each getter forwards directly to one private native method and adds no caching or
        // checking.
        return bfJ();
    }

    public static final String getKeyPartB() {
        return cd();
    }

    public static final String getKeyPartC() {
        return ec();
    }

    public static final String getKeyPartD() {
        return er();
    }

    public static final String getKeyPartE() {
        return fo();
    }

    public static final String getKeyPartF() {
        return m();
    }

    public static final String getKeyPartG() {
        return nj();
    }

    public static final String getKeyPartH() {
        return nn();
    }

    public static final String getKeyPartI() {
        return sg();
    }

    // endregion public API

    // region native

    private static final native byte[] bfJ();
    private static final native String cd();
    private static final native String ec();
    private static final native String er();
    private static final native String fo();
    private static final native String m();
    private static final native String nj();
    private static final native String nn();
    private static final native String sg();

    // endregion native
}
