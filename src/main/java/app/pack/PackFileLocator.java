/*
 * Maps a numeric type to a fixed file name inside a pack's folder and builds that File for a given
 * pack name. Every call first makes sure the pack folder exists through PackDirectory. Only the
 * folder is created; the returned file is just a path.
 */
package app.pack;


import android.content.Context;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class PackFileLocator {
    /**
     * 0 pack.mp3.base, 1 image.png, 2 import, 3 preview.mp3, 4 project.save, 5 voice; any other
     * value gives midi.mid.
     */
    public final int type;

    public PackFileLocator(int i) {
        this.type = i;
    }

    /**
     * Example: type 4 with pack name "rock" returns <filesDir>/rock/project.save, creating
     * <filesDir>/rock first if needed. A null context or name is rejected before any disk access.
     */
    public final File resolveFile(Context context, String str) {
        switch (this.type) {
            case 0: {
                Intrinsics.checkNotNullParameter(context, "v");
                Intrinsics.checkNotNullParameter(str, "l");
                Pack.Companion.getClass();
                File dir = PackDirectory.ensurePackDir(context, str);
                return new File(dir, Pack.BASE);
            }
            case 1: {
                Intrinsics.checkNotNullParameter(context, "v");
                Intrinsics.checkNotNullParameter(str, "l");
                Pack.Companion.getClass();
                File dir = PackDirectory.ensurePackDir(context, str);
                return new File(dir, Pack.IMAGE);
            }
            case 2: {
                Intrinsics.checkNotNullParameter(context, "v");
                Intrinsics.checkNotNullParameter(str, "l");
                Pack.Companion.getClass();
                File dir = PackDirectory.ensurePackDir(context, str);
                return new File(dir, Pack.IMPORT);
            }
            case 3: {
                Intrinsics.checkNotNullParameter(context, "v");
                Intrinsics.checkNotNullParameter(str, "l");
                Pack.Companion.getClass();
                File dir = PackDirectory.ensurePackDir(context, str);
                return new File(dir, Pack.PREVIEW);
            }
            case 4: {
                Intrinsics.checkNotNullParameter(context, "v");
                Intrinsics.checkNotNullParameter(str, "l");
                Pack.Companion.getClass();
                File dir = PackDirectory.ensurePackDir(context, str);
                return new File(dir, Pack.SAVE);
            }
            case 5: {
                Intrinsics.checkNotNullParameter(context, "v");
                Intrinsics.checkNotNullParameter(str, "l");
                Pack.Companion.getClass();
                File dir = PackDirectory.ensurePackDir(context, str);
                return new File(dir, Pack.VOICE);
            }
            // None of Pack's static locators reach this branch; any type outside 0 to 5 lands
            // here.
            default: {
                Intrinsics.checkNotNullParameter(context, "v");
                Intrinsics.checkNotNullParameter(str, "l");
                Pack.Companion.getClass();
                File dir = PackDirectory.ensurePackDir(context, str);
                return new File(dir, "midi.mid");
            }
        }
    }

    /**
     * Casts the untyped argument to Context, so anything else throws ClassCastException;
     * CachedFileGetter calls this form.
     */
    public final File resolveFileFrom(Object obj, String str) {
        return resolveFile((Context) obj, str);
    }
}
