/*
 * Lazily resolves and remembers one file or directory of a Pack, chosen by the kind given at
 * construction. Pack creates one of these for each file it owns. The first getFile call builds the
 * path through the matching static locator in Pack, or through PackDirectory for the folder
 * itself, and stores it in the inherited lock field. Later calls return that stored File whatever
 * context they pass.
 */
package app.pack;


import android.content.Context;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class CachedFileGetter extends Md5Cache {
    /**
     * 0 pack.mp3.base, 1 the pack folder, 2 image.png, 3 import, 4 preview.mp3, 5 project.save;
     * any other value, such as Pack's 6, selects voice.
     */
    public final int kind;
    public final Pack pack;

    public CachedFileGetter(Pack pack, int i) {
        // super(0) leaves lock null, which marks the path as not yet resolved; with the
        // no-argument constructor lock would hold a plain Object and the File casts below would
        // throw.
        super(0);
        this.kind = i;
        this.pack = pack;
    }

    /**
     * The cached value is never cleared, so each path is fixed once resolved, even if a later call
     * passes another context.
     */
    public final File getFile(Context context) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(context, "v");
                if (this.lock == null) {
                    Pack.Companion.getClass();
                    this.lock = Pack.baseLocator.resolveFileFrom(context, this.pack.name);
                }
                Object cached = this.lock;
                Intrinsics.checkNotNull(cached);
                return (File) cached;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(context, "v");
                if (this.lock == null) {
                    Pack.Companion.getClass();
                    this.lock = PackDirectory.ensurePackDir(context, this.pack.name);
                }
                Object cached = this.lock;
                Intrinsics.checkNotNull(cached);
                // Only the folder kind is rechecked on every call, so a folder deleted after the
                // first lookup is made again by mkdir.
                if (!((File) cached).exists()) {
                    Object dir = this.lock;
                    Intrinsics.checkNotNull(dir);
                    ((File) dir).mkdir();
                }
                Object result = this.lock;
                Intrinsics.checkNotNull(result);
                return (File) result;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(context, "v");
                if (this.lock == null) {
                    Pack.Companion.getClass();
                    this.lock = Pack.imageLocator.resolveFileFrom(context, this.pack.name);
                }
                Object cached = this.lock;
                Intrinsics.checkNotNull(cached);
                return (File) cached;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(context, "v");
                if (this.lock == null) {
                    Pack.Companion.getClass();
                    this.lock = Pack.importLocator.resolveFileFrom(context, this.pack.name);
                }
                Object cached = this.lock;
                Intrinsics.checkNotNull(cached);
                return (File) cached;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(context, "v");
                if (this.lock == null) {
                    Pack.Companion.getClass();
                    this.lock = Pack.previewLocator.resolveFileFrom(context, this.pack.name);
                }
                Object cached = this.lock;
                Intrinsics.checkNotNull(cached);
                return (File) cached;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(context, "v");
                if (this.lock == null) {
                    Pack.Companion.getClass();
                    this.lock = Pack.saveLocator.resolveFileFrom(context, this.pack.name);
                }
                Object cached = this.lock;
                Intrinsics.checkNotNull(cached);
                return (File) cached;
            }
            // Kind 6 and any unknown kind land here, so an out-of-range kind yields the voice path
            // instead of failing.
            default: {
                Intrinsics.checkNotNullParameter(context, "v");
                if (this.lock == null) {
                    Pack.Companion.getClass();
                    this.lock = Pack.voiceLocator.resolveFileFrom(context, this.pack.name);
                }
                Object cached = this.lock;
                Intrinsics.checkNotNull(cached);
                return (File) cached;
            }
        }
    }

    public final File resolve(Context context) {
        return getFile(context);
    }

    /**
     * A non-Context argument throws ClassCastException; null passes the cast and is then rejected
     * by getFile.
     */
    public final File getFileFrom(Object obj) {
        return getFile((Context) obj);
    }

    @Override
    public final byte[] digest(String string) {
        // File holders compute no digest
        throw new AbstractMethodError();
    }
}
