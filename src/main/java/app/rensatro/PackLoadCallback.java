/*
 * A callback object with two branches serving PackPickerDialog. Action 0 is the dialog's own
 * callback. If the catalog knows dialog.packName, it fills the images, tints and text colours,
 * launches ViewRevealCoroutine, and wires the container and claim button. Otherwise it only calls
 * updateState. Either way it ends with the claim button invisible, the title visible and the
 * progress bar hidden. Any other action receives the ad's Boolean result: it records the gift time
 * on success, forwards the result to onResult, cancels the pending showButtonJob, toasts on
 * failure and refreshes the dialog.
 */
package app.rensatro;



import app.billing.PackCatalog;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;



import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calnebex.jampad.R;
import com.calnebex.jampad.ext.Pack;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;


import kotlinx.coroutines.CoroutineDispatcher;

import app.tasks.AppContextHolder;

import androidx.core.graphics.ColorUtils;
import app.ui.handlers.ActionClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// ─── PackLoadCallback ─────────────────────────────────────────────────────────

// Shared callback: action 0 fills the dialog with the pack, any other action handles the ad result.
public final class PackLoadCallback implements Function1 {
    public final int action;
    public final PackPickerDialog dialog;
    public final Context context;

    public PackLoadCallback(PackPickerDialog dialog, Context context, int action) {
        this.action = action;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final Object invoke(Object p) {
        Object unit = Unit.INSTANCE;
        switch (action) {
            case 0: {
                PackCatalog catalog = PackCatalog.INSTANCE;
                // Checked first so getPack is only called for names the catalog holds.
                boolean known = catalog.getPackMap().containsKey(dialog.packName);
                TextView titleView = dialog.titleView;
                ProgressBar progressBar = dialog.progressBar;
                TextView claimButton = dialog.claimButton;
                if (known) {
                    Pack pack = catalog.getPack(dialog.packName);
                    dialog.packImage.setPack(pack);
                    dialog.blurImage.setPack(pack);
                    // The colour is looked up by pack.name in the dialog's six-entry map, so the
                    // pack must be one of those keys for parseColor to receive a string.
                    int packColor = Color.parseColor((String) dialog.packColors.get(pack.name));
                    // Dark pack colours get white text
                    int textColor;
                    // Relative luminance decides the text colour. Detective's #e03495 comes to
                    // about 0.2, so it gets white (-1). Sakura's #FFFBFF is close to 1, so it
                    // keeps its own colour.
                    if (ColorUtils.calculateLuminance(packColor) < 0.67) {
                        textColor = -1;
                    } else {
                        textColor = packColor;
                    }
                    ColorStateList tint = ColorStateList.valueOf(packColor);
                    View container = dialog.container;
                    container.setBackgroundTintList(tint);
                    // Title and spinner are recoloured only for white; otherwise they keep
                    // whatever colour they had.
                    if (textColor == -1) {
                        titleView.setTextColor(textColor);
                        progressBar.setIndeterminateTintList(ColorStateList.valueOf(textColor));
                    }
                    // These two light packs force black (0xFF000000) on the title and spinner.
                    if (Intrinsics.areEqual(dialog.packName, "Sakura") || Intrinsics.areEqual(dialog.packName, "Disarm")) {
                        titleView.setTextColor(-16777216);
                        progressBar.setIndeterminateTintList(ColorStateList.valueOf(-16777216));
                    }
                    claimButton.setTextColor(packColor);
                    // The button is recoloured and made mostly transparent before the reveal
                    // coroutine runs.
                    claimButton.setAlpha(0.37F);
                    kotlinx.coroutines.GlobalScope scope = kotlinx.coroutines.GlobalScope.INSTANCE;
                    CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                    // This job is not stored on the dialog; it goes to PackClickHandler, which
                    // cancels it when the container is tapped.
                    Job showButtonJob = BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2<Object, Object, Object>) (scope1, cont) -> new ViewRevealCoroutine(dialog).run((kotlin.coroutines.Continuation) cont));
                    // Drops any job already held by the dialog, such as a pending failure fallback
                    // from an earlier claim, so it cannot fire against the newly shown pack.
                    Job previousJob = dialog.showButtonJob;
                    if (previousJob != null)
                        previousJob.cancel(null);
                    dialog.showButtonJob = null;
                    // Tapping the container starts the claim flow (PackClickHandler action 0) with
                    // this pack and reveal job.
                    container.setOnClickListener(new PackClickHandler(context, dialog, showButtonJob, pack, 0));
                    claimButton.setOnClickListener(new ActionClickListener(context, 3, dialog));
                } else {
                    dialog.updateState();
                }
                // Runs for known and unknown packs alike.
                claimButton.setVisibility(View.INVISIBLE);
                titleView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                return unit;
            }
            default: {
                // p must be a Boolean; any other type makes the cast throw.
                boolean received = (boolean) p;
                if (received)
                    AppContextHolder.setGiftTimestamp(System.currentTimeMillis());
                // The original Boolean is forwarded unchanged.
                dialog.onResult.invoke(p);

                // Stops the delayed ClaimFailureContinuation, so a failure toast comes only from
                // the check below.
                Job job = this.dialog.showButtonJob;
                if (job != null)
                    job.cancel(null);
                this.dialog.showButtonJob = null;

                if (!received)
                    Toast.makeText(context, context.getText(R.string.claim_failed), Toast.LENGTH_SHORT)
                            .show();

                dialog.updateState();

                return unit;
            }
        }
    }
}
