/*
 * One click listener serves two unrelated screens, chosen by action, with its four captured values
 * typed Object and cast per case. Action 0 claims a gift pack from PackPickerDialog. It checks the
 * network, shows progress, cancels the reveal job, and arms a delayed failure fallback. Then it
 * either shows an ad, whose Boolean result goes to PackLoadCallback action 1, or grants the pack
 * directly. Action 1 syncs an effect toggle button and the EffectsPanel marker with Audio's stored
 * state for the recycler's popup cell and selected effect.
 */
package app.rensatro;



import app.billing.AppUtils;
import app.analytics.AdTrackerKt;

import ads.AdType;
import ads.AdManager;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.facebook.internal.AppHelpers;
import com.calnebex.jampad.JamPad;
import com.calnebex.jampad.R;
import com.calnebex.jampad.components.SelectorLinearLayout;
import com.calnebex.jampad.components.effects.EffectsPanel;
import com.calnebex.jampad.components.recycler.tracks.TracksRecycler;
import com.calnebex.jampad.data.Audio;
import com.calnebex.jampad.ext.Pack;

import kotlinx.coroutines.Job;

import java.util.Arrays;
import java.util.List;

import app.tasks.AppContextHolder;

import app.core.FullscreenActivity;

import app.pack.PaidType;

import app.analytics.AdTracker;
import app.analytics.AnalyticsEvent;

// ─── PackClickHandler ─────────────────────────────────────────────────────────

// Shared click listener: action selects which captured values are used and how.
public final class PackClickHandler implements View.OnClickListener {
    /**
     * Only 0 and 1 do anything; any other value makes the click a no-op.
     */
    public final int action;
    public final Object context;
    public final Object dialog;
    public final Object showButtonJob;
    public final Object pack;

    public PackClickHandler(Object context, Object dialog, Object showButtonJob, Object pack, int action) {
        this.action = action;
        this.context = context;
        this.dialog = dialog;
        this.showButtonJob = showButtonJob;
        this.pack = pack;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                Context context = (Context) this.context;
                PackPickerDialog dialog = (PackPickerDialog) this.dialog;
                Job showButtonJob = (Job) this.showButtonJob;
                Pack pack = (Pack) this.pack;
                // Cleared on every tap, including offline ones; PackLoadCallback sets it to the
                // current time only when the ad reports success.
                AppContextHolder.setGiftTimestamp(0L);

                if (!AppUtils.isNetworkAvailable(context)) {
                    Toast.makeText(context, context.getText(R.string.check_internet), Toast.LENGTH_SHORT).show();
                    return;
                }

                dialog.titleView.setVisibility(View.GONE);
                dialog.progressBar.setVisibility(View.VISIBLE);

                // This is the job PackLoadCallback launched with ViewRevealCoroutine when it built
                // this listener; cancelling it stops that coroutine once a claim starts.
                showButtonJob.cancel(null);

                // The delayed ClaimFailureContinuation becomes the dialog's showButtonJob, which
                // the ad-result handler cancels and nulls. The failure toast from it therefore
                // only appears if 15000 ms pass without a result.
                dialog.showButtonJob = AppHelpers.launchDelayed(
                        FullscreenActivity.current,
                        new ClaimFailureContinuation(context, dialog, null),
                        15000L);

                Context appContext = JamPad.appContext;
                // The ad is shown only for non-premium users and when paidState.k() is
                // PaidType.AD; every other case takes the direct grant branch.
                if (!AppContextHolder.isPremium() && pack.paidState.k() == PaidType.AD) {
                    int slot = dialog.slot;
                    // Builds the event name as the event's string, an underscore and the slot. For
                    // example, slot 2 ends in "_2".
                    String format = String.format("%s_%s", Arrays.copyOf(
                            new Object[] { AnalyticsEvent.gift_pack_claim.toString(), String.valueOf(slot) },
                            2));
                    String logMessage = AdTrackerKt.toLogStringOf(format);
                    Log.i("Analytics_Events", logMessage);

                    // Only the first tracker in the array receives this event.
                    AdTracker.trackers[0].logEvent(context, format);

                    AdManager manager = AdManager.INSTANCE;
                    FullscreenActivity activity = FullscreenActivity.current;
                    // Action 1 of PackLoadCallback handles the ad's Boolean outcome for this
                    // dialog.
                    PackLoadCallback callback = new PackLoadCallback(dialog, context, 1);
                    manager.showWithResult(AdType.GetGiftPack, activity, callback);

                } else {
                    // Without an ad, the claim is reported as succeeded at once, and the gift
                    // timestamp stays at 0.
                    dialog.onResult.invoke(true);
                    dialog.updateState();
                }
                return;
            }
            case 1: {
                // The same fields carry different types in this case: a button, the tracks
                // recycler, the effect selector and the effects panel.
                Button button = (Button) this.context;
                TracksRecycler recycler = (TracksRecycler) this.dialog;
                SelectorLinearLayout layout = (SelectorLinearLayout) this.showButtonJob;
                EffectsPanel panel = (EffectsPanel) this.pack;
                Audio audio = Audio.INSTANCE;
                // The popup row is shifted down by one before indexing Audio; for example,
                // popupRow 3 reads row 2. The effect index is the selector's current selection.
                button.setSelected(audio.getTrackPatternEffectEnabled(recycler.popupRow - 1, recycler.popupColumn,
                        layout.getSelectIndex()));
                // The label follows the selected state just read, not the previous one.
                button.setText(button.isSelected() ? "ON" : "OFF");
                panel.moveCircleTo(audio.getPatternEffectXParam(recycler.popupRow - 1, recycler.popupColumn, layout.getSelectIndex()),
                        audio.getPatternEffectYParam(recycler.popupRow - 1, recycler.popupColumn, layout.getSelectIndex()));
                return;
            }
            default:
                // Other actions were DivKit's own click binding, which its stand-in leaves out.
                return;
        }
    }
}
