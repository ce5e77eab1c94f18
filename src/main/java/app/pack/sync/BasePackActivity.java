/*
 * Launches the pack screen for a pack. If the pack's cached base file is missing, or is not newer
 * than the pack timestamp, it starts the download screen; otherwise it starts the loading screen.
 * Either way the pack name, tutorial and gift flags, placement, currency and project number go
 * along as intent extras. Both constructors pass their flags on to FullscreenActivity.
 */
package app.pack.sync;

import android.content.Intent;

import com.calnebex.jampad.activities.DownloadPack;
import com.calnebex.jampad.activities.LoadingActivity;
import com.calnebex.jampad.ext.Pack;

import app.core.FullscreenActivity;

import app.pack.CachedFileGetter;

public abstract class BasePackActivity extends FullscreenActivity {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    public BasePackActivity(boolean flag) {
        super(flag, false);
    }

    // Bits of defaultsMask: 8 resets isTutorial, 16 resets isGift, 32 resets projectNumber.
    public static void startPackActivity(BasePackActivity activity, Pack pack, String placement, String currency, boolean isTutorial, boolean isGift, long projectNumber, int defaultsMask) {
        boolean tutorial = (defaultsMask & 8) != 0 ? false : isTutorial;
        boolean gift = (defaultsMask & 16) != 0 ? false : isGift;
        // Bit 32 works the opposite way round from the two flags above: a mask of 32 sends 0, and
        // a mask of 0 sends projectNumber unchanged.
        long number = (defaultsMask & 32) == 0 ? projectNumber : 0L;
        CachedFileGetter cachedFileGetter = pack.baseFile;
        // Equal times count as stale: a file whose lastModified equals pack.timestamp still takes
        // the download path.
        Intent intent = (!cachedFileGetter.getFileFrom(activity).exists() || cachedFileGetter.getFileFrom(activity).lastModified() <= pack.timestamp) ? new Intent(activity, DownloadPack.class) : new Intent(activity, LoadingActivity.class);
        // 65536 is Intent.FLAG_ACTIVITY_NO_ANIMATION, so the new screen opens without a
        // transition.
        intent.putExtra("pack", pack.name).putExtra("isTutorial", tutorial).putExtra("open_placement", placement).putExtra("open_currency", currency).putExtra("isGift", gift).putExtra("projectNumber", number).addFlags(65536);
        activity.startActivity(intent);
    }

    public BasePackActivity(boolean flag, boolean extraFlag) {
        super(flag, extraFlag);
    }
}
