package app.rensatro;

import app.dialogs.DialogBuilder;

import I6.j_2;

import J6.i_2;

import app.billing.PackCatalog;

import U6.l_2;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnebex.jampad.R;
import com.calnebex.jampad.components.BlurPackImageFrameLayout;
import com.calnebex.jampad.components.packview.PackImageFrameLayout;

import app.coroutines.select.z0_2;

import java.util.HashMap;

import app.SortRule;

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
    public z0_2 showButtonJob;
    public final HashMap packColors;
    public l_2 onResult = new SortRule(17);

    public PackPickerDialog(Context context) {
        super(context, R.layout.dialog_pack_picker, R.style.DialogTheme_Menu);
        View view = getContentView();

        packImage = view.findViewById(R.id.packImage);
        blurImage = view.findViewById(R.id.blurImage);
        container = view.findViewById(R.id.container);
        titleView = view.findViewById(R.id.title);
        progressBar = view.findViewById(R.id.progressBar);
        claimButton = view.findViewById(R.id.claimButton);

        // Keys must match pack names exactly, since the load callback looks them up by pack.name
        // and parses the value. Six-digit hex values parse as opaque colors.
        packColors = i_2.Z(
                new j_2("Method", "#d4a575"),
                new j_2("Detective", "#e03495"),
                new j_2("Fizzy Water", "#eeda9e"),
                new j_2("Tribe", "#679680"),
                new j_2("Sakura", "#FFFBFF"),
                new j_2("Disarm", "#FFC7C6"));

        // Action 0 fills the dialog with the current pack.
        setCallback(new PackLoadCallback(this, context, 0));

        popupWindow.setOutsideTouchable(false);
    }

}
