/*
 * Describes one content pack identified by its name and gives access to the files kept for it
 * under the app's files directory. Six shared PackFileLocator instances each map a type number to
 * a file name. Each Pack owns one CachedFileGetter per file, which resolves its path through those
 * locators on first use and keeps it. Equality, hash code and text form depend on the name alone.
 */
package app.pack;


import java.util.Date;
import kotlin.jvm.internal.Intrinsics;

public abstract class Pack {

    public static final PackDirectory Companion;
    public static final String IMAGE = "image.png";
    public static final String SAVE = "project.save";
    public static final String BASE = "pack.mp3.base";
    public static final String IMPORT = "import";
    public static final String VOICE = "voice";
    public static final String PREVIEW = "preview.mp3";
    public static final PackFileLocator saveLocator;
    public static final PackFileLocator baseLocator;
    public static final PackFileLocator voiceLocator;
    public static final PackFileLocator importLocator;
    public static final PackFileLocator imageLocator;
    public static final PackFileLocator previewLocator;

    public final String name;

    public final String title;

    public final int sortOrder;

    public final CachedFileGetter packDir;

    public final CachedFileGetter saveFile;

    public final CachedFileGetter baseFile;

    public final CachedFileGetter voiceDir;

    public final CachedFileGetter importFile;

    public final CachedFileGetter imageFile;

    public final CachedFileGetter previewFile;

    public final com.google.android.play.core.appupdate.ObservableValue midiHolder;

    public final com.google.android.play.core.appupdate.ObservableValue paidState;

    public Date modified;

    static {
        Companion = new PackDirectory();
        // Each type number selects a file name in PackFileLocator: 4 project.save, 0
        // pack.mp3.base, 5 voice, 2 import, 1 image.png, 3 preview.mp3.
        saveLocator = new PackFileLocator(4);
        baseLocator = new PackFileLocator(0);
        voiceLocator = new PackFileLocator(5);
        importLocator = new PackFileLocator(2);
        imageLocator = new PackFileLocator(1);
        previewLocator = new PackFileLocator(3);
    }

    public Pack(String str, String str2, int i, PaidType paidType) {
        Intrinsics.checkNotNullParameter(paidType, "paidType");
        com.google.android.play.core.appupdate.ObservableValue paid = new com.google.android.play.core.appupdate.ObservableValue(11, paidType);
        this.name = str;
        this.title = str2;
        this.sortOrder = i;
        this.paidState = paid;
        // These kind numbers must match CachedFileGetter's switch: 1 folder, 5 save, 0 base, 6
        // falls to the default voice branch, 3 import, 2 image, 4 preview.
        this.packDir = new CachedFileGetter(this, 1);
        this.saveFile = new CachedFileGetter(this, 5);
        this.baseFile = new CachedFileGetter(this, 0);
        this.voiceDir = new CachedFileGetter(this, 6);
        this.importFile = new CachedFileGetter(this, 3);
        this.imageFile = new CachedFileGetter(this, 2);
        this.previewFile = new CachedFileGetter(this, 4);
        this.midiHolder = new com.google.android.play.core.appupdate.ObservableValue(12, null);
    }

    @Override
    public final boolean equals(Object v) {
        // Two packs with the same name are equal even if their title, order or paid state differ,
        // which matches hashCode below.
        if (v instanceof Pack) {
            String str = ((Pack) v).name;
            if (Intrinsics.areEqual(this.name, str)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
