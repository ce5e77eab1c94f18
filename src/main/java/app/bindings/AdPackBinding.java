/*
 * Looks up the ad-pack screen's eight child views once and keeps them, with the root, as final
 * fields. bind casts the given root, and the private constructor resolves each id through need. A
 * layout missing any id therefore fails when bind runs, not when the view is first used.
 */
package app.bindings;

import android.view.View;

import com.calnebex.jampad.R;
import com.calnebex.jampad.components.BlurPackImageFrameLayout;

/** View binding of activity_ad_pack (AdPack and AdPackClickListener). */
public final class AdPackBinding {
    public final BlurPackImageFrameLayout root;
    public final View closeButton;
    public final View packView;
    public final View packName;
    public final View description;
    /** The rewarded-ad button. */
    public final View adLayout;
    public final View timerLayout;
    public final View timer;
    public final View premiumButton;

    private AdPackBinding(BlurPackImageFrameLayout root) {
        this.root = root;
        this.closeButton = need(root, R.id.close_button);
        this.packView = need(root, R.id.pack_view);
        this.packName = need(root, R.id.pack_name_text);
        this.description = need(root, R.id.description_text);
        this.adLayout = need(root, R.id.unlock_button);
        this.timerLayout = need(root, R.id.countdown_layout);
        this.timer = need(root, R.id.countdown_loader);
        this.premiumButton = need(root, R.id.premium_button);
    }

    public static AdPackBinding bind(View root) {
        // The cast throws ClassCastException unless the root is a BlurPackImageFrameLayout.
        return new AdPackBinding((BlurPackImageFrameLayout) root);
    }

    private static View need(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            // getResourceName turns the id into its resource name, so the message says which view
            // is missing.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
