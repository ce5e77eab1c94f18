/*
 * Resumes a walk through PackCatalog.extraPacks at the index counter.a() returns. At the first
 * pack whose paidState.k() is PaidType.AD, it shows the activity's PackPickerDialog for that pack,
 * and a true result reaches a type 0 PackActionCallback. Each pack looked at passes counter.a() +
 * 1 to counter.b. When the index is out of range, or the store holds more packs than the catalog,
 * counter.b gets 0 instead.
 */
package app.ui.handlers;

import android.content.Context;
import android.view.Gravity;

import app.billing.AppFlags;
import app.billing.PackCatalog;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.install.InstallTracker;
import kotlin.Unit;
import app.pack.PaidType;
import app.rensatro.PackPickerDialog;
import com.google.android.gms.internal.ads.IntPreference;
import com.calnebex.jampad.activities.MenuActivity;
import com.calnebex.jampad.ext.Pack;

public final class LoadInterstitialAdsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MenuActivity activity;

    // Walks the packs from the stored position and offers the first one unlockable by an ad
    @Override
    public final Object invokeSuspend(Object result) {
        InstallTracker installTracker = AppFlags.installTracker;
        IntPreference counter = AppFlags.counter;
        int index = counter.a();
        int size = AppFlags.packStore.getPacks().size();
        Pack[] packs = PackCatalog.extraPacks;
        int length = packs.length;
        // Runs only while the store's pack count is at most the catalog length and the stored
        // index is below it; any other case takes the else branch.
        if (size <= length && counter.a() < length) {
            int count = packs.length;
            for (; index < count; index++) {
                Pack pack = PackCatalog.extraPacks[index];
                if (pack.paidState.k() == PaidType.AD) {
                    MenuActivity menuActivity = this.activity;
                    // The dialog is built once on first use and then reused, with its pack name,
                    // slot and callback overwritten for each pack offered.
                    if (menuActivity.packPicker == null) {
                        Context context = menuActivity.getWindow().getContext();
                        menuActivity.packPicker = new PackPickerDialog(context);
                    }
                    PackPickerDialog packPicker = menuActivity.packPicker;
                    if (packPicker != null) {
                        String packName = pack.name;
                        packPicker.packName = packName;
                        packPicker.slot = index;
                        packPicker.onResult = new PackActionCallback(pack, menuActivity, packPicker, 0);
                        packPicker.show(menuActivity.getTutorialLayout(), Gravity.CENTER);
                    }
                    InstallTracker shownTracker = AppFlags.installTracker;
                    IntPreference shownCounter = AppFlags.counter;
                    // The shown pack also counts as visited, and break then stops the walk, so at
                    // most one dialog opens per run.
                    shownCounter.b(shownCounter.a() + 1);
                    break;
                }
                // On the last catalog entry, adPacksExhausted is set before the final step.
                // Example: start index 2 of 5 packs with none AD; indexes 2, 3 and 4 each call
                // counter.b, and at index 4 the flag becomes true.
                if (index >= count - 1) {
                    InstallTracker lastTracker = AppFlags.installTracker;
                    AppFlags.adPacksExhausted.set(true);
                }
                InstallTracker stepTracker = AppFlags.installTracker;
                IntPreference stepCounter = AppFlags.counter;
                stepCounter.b(stepCounter.a() + 1);
            }
        } else {
            counter.b(0);
        }
        return Unit.INSTANCE;
    }

    public LoadInterstitialAdsCoroutine(MenuActivity menuActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = menuActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadInterstitialAdsCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        LoadInterstitialAdsCoroutine coroutine = (LoadInterstitialAdsCoroutine) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
