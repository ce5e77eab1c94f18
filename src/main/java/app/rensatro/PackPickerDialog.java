/*
 * A popup that offers one gift pack to claim. The constructor inflates the layout, binds its
 * views, builds a pack-name-to-hex colour map, and registers PackLoadCallback action 0. It also
 * stops the popup taking outside touches as its own. The mutable public fields (packName, slot,
 * showButtonJob, onResult) are read and written by PackLoadCallback and PackClickHandler during a
 * claim.
 */
package app.rensatro;

import app.dialog.DialogBuilder;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import app.billing.PackCatalog;


import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnebex.jampad.R;
import com.calnebex.jampad.components.BlurPackImageFrameLayout;
import com.calnebex.jampad.components.packview.PackImageFrameLayout;

import kotlinx.coroutines.Job;

import java.util.HashMap;

import app.SortRule;
import kotlin.jvm.functions.Function1;

public final class PackPickerDialog extends DialogBuilder {
    /**
     * Defaults to the first extra pack until a caller sets another name.
     */
    public String packName = PackCatalog.extraPacks[0].name;
    public final PackImageFrameLayout packImage;
    public final BlurPackImageFrameLayout blurImage;
    public final FrameLayout container;
    public final TextView titleView;
    public final ProgressBar progressBar;
    public final TextView claimButton;
    public int slot;
    /**
     * Holds either the delayed failure fallback or nothing; the result handler cancels it and sets
     * it back to null.
     */
    public Job showButtonJob;
    public final HashMap packColors;
    /**
     * Receives the claim outcome: PackLoadCallback passes the ad's Boolean, and PackClickHandler
     * passes true for packs granted without an ad.
     */
    public Function1 onResult = new SortRule(17);

    public PackPickerDialog(Context context) {
        super(context, R.layout.dialog_pack_picker, R.style.DialogTheme_Menu);
        View view = getContentView();

        packImage = view.findViewById(R.id.packImage);
        blurImage = view.findViewById(R.id.blurImage);
        container = view.findViewById(R.id.container);
        titleView = view.findViewById(R.id.title);
        progressBar = view.findViewById(R.id.progressBar);
        claimButton = view.findViewById(R.id.claimButton);

        // Only these six packs have colours. Sakura and Disarm are the two whose title and spinner
        // are forced to black.
        packColors = kotlin.collections.MapsKt.hashMapOf(
                new Pair("Method", "#d4a575"),
                new Pair("Detective", "#e03495"),
                new Pair("Fizzy Water", "#eeda9e"),
                new Pair("Tribe", "#679680"),
                new Pair("Sakura", "#FFFBFF"),
                new Pair("Disarm", "#FFC7C6"));

        // Registers the branch that fills the views for the current packName.
        setCallback(new PackLoadCallback(this, context, 0));

        popupWindow.setOutsideTouchable(false);
    }

}
