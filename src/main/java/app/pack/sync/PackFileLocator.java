package app.pack.sync;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.calnebex.jampad.ext.Pack;

import java.io.File;

import app.pack.Md5Cache;

public final class PackFileLocator extends Md5Cache {
    public final String fileName;

    public PackFileLocator(String fileName) {
        super(0);
        this.fileName = fileName;
    }

    /**
     * target must be a Context. The file is looked up once and cached in lock, and later calls
     * return it whatever context is passed.
     */
    public final File resolveFile(Object target) {
        Context context = (Context) target;
        Intrinsics.checkNotNullParameter(context, "v");
        if (this.lock == null) {
            Pack.Companion.getClass();
            this.lock = Pack.DEFAULT_CONFIG.fileFor(context, this.fileName);
        }
        Object cached = this.lock;
        Intrinsics.checkNotNull(cached);
        return (File) cached;
    }
}
