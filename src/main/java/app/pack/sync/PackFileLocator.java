/*
 * Resolves the file named fileName through Pack.DEFAULT_CONFIG on the first call and caches the
 * resulting File in lock. Every later call returns that cached File, whatever context it receives.
 */
package app.pack.sync;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.calnebex.jampad.ext.Pack;

import java.io.File;

public final class PackFileLocator {
    public final String fileName;
    public Object lock;

    public PackFileLocator(String fileName) {
        this.fileName = fileName;
    }

    public final File resolveFile(Object target) {
        // The argument is cast to Context, so passing anything else throws ClassCastException
        // before the null check runs.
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
