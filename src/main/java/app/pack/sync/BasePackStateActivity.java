/*
 * Keeps the launch state for a pack screen: the pack name, tutorial, gift and first-open flags,
 * project number, placement and currency. onCreate reads these from the intent extras that
 * startPackActivity writes. onSaveInstanceState and onRestoreInstanceState carry them across
 * recreation under the same keys. When no pack name is present, the activity sets the name to an
 * empty string and finishes. The three string getters follow Kotlin lateinit rules and throw while
 * their field is still null.
 */
package app.pack.sync;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

public abstract class BasePackStateActivity extends BasePackActivity {
    public boolean isTutorial;
    public boolean isGift;
    /**
     * startPackActivity puts no isFirstOpen extra, so launches through it read false here.
     */
    public boolean isFirstOpen;
    public long projectNumber;
    public String openCurrency;
    public String openPlacement;

    public String packName;

    public BasePackStateActivity(boolean flag) {
        super(flag);
    }

    public BasePackStateActivity(boolean flag, boolean extraFlag) {
        super(flag, extraFlag);
    }

    /**
     * Throws UninitializedPropertyAccessException while the field is null, that is, before
     * onCreate or onRestoreInstanceState has assigned it. The trailing throw is never reached.
     */
    public final String getOpenCurrency() {
        String str = this.openCurrency;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("openCurrency");
        throw null;
    }

    public final String getOpenPlacement() {
        String str = this.openPlacement;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("openPlacement");
        throw null;
    }

    public final String getPackName() {
        String str = this.packName;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("packName");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The pack name is read first but assigned last, so the flags and strings are set even
            // on the branch that finishes.
            String string = extras.getString("pack", null);
            this.isGift = extras.getBoolean("isGift", false);
            this.isFirstOpen = extras.getBoolean("isFirstOpen", false);
            this.projectNumber = extras.getLong("projectNumber", 0L);
            this.isTutorial = extras.getBoolean("isTutorial", false);
            // Bundle.getString with a default returns "none" both when the key is missing and when
            // the stored value is null. A null placement passed to startPackActivity therefore
            // arrives as "none", and the not-null check passes.
            String placement = extras.getString("open_placement", "none");
            Intrinsics.checkNotNullParameter(placement, "<set-?>");
            this.openPlacement = placement;
            String currency = extras.getString("open_currency", "none");
            Intrinsics.checkNotNullParameter(currency, "<set-?>");
            this.openCurrency = currency;
            if (string != null) {
                this.packName = string;
                return;
            } else {
                // An empty name is stored before finish(), so later calls to getPackName return ""
                // instead of throwing.
                this.packName = "";
                finish();
                return;
            }
        }
        // With no extras at all, the flags keep their field defaults, and packName is the only
        // string that gets assigned.
        this.packName = "";
        finish();
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "savedInstanceState");
        super.onRestoreInstanceState(bundle);
        // This getString has no default, so a missing key yields null, and the null case is
        // handled below.
        String string = bundle.getString("pack");

        this.isTutorial = bundle.getBoolean("isTutorial", false);
        this.isGift = bundle.getBoolean("isGift", false);
        this.isFirstOpen = bundle.getBoolean("isFirstOpen", false);
        String placement = bundle.getString("open_placement", "none");
        Intrinsics.checkNotNullParameter(placement, "<set-?>");
        this.openPlacement = placement;
        this.projectNumber = bundle.getLong("projectNumber", 0L);
        String currency = bundle.getString("open_currency", "none");
        Intrinsics.checkNotNullParameter(currency, "<set-?>");
        this.openCurrency = currency;
        String currencyAgain = bundle.getString("open_currency", "none");
        Intrinsics.checkNotNullParameter(currencyAgain, "<set-?>");
        this.openCurrency = currencyAgain;
        if (string != null) {
            this.packName = string;
        } else {
            this.packName = "";
            finish();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        super.onSaveInstanceState(bundle);
        // The keys match the intent extra keys, so restoring mirrors the read that onCreate does.
        bundle.putString("pack", getPackName());
        bundle.putBoolean("isTutorial", this.isTutorial);
        bundle.putBoolean("isGift", this.isGift);
        bundle.putBoolean("isFirstOpen", this.isFirstOpen);
        bundle.putLong("projectNumber", this.projectNumber);
        bundle.putString("open_placement", getOpenPlacement());
        bundle.putString("open_currency", getOpenCurrency());
    }
}
