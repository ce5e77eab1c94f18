package font;

import android.content.Context;

/** Text helpers for the tamper notice. */
public final class FontWeightMapper {
    private FontWeightMapper() {
    }

    /** The notice's title: the app's own label. */
    public static String getTitle(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
