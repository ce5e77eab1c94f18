/*
 * Holds the premium screen's views as final fields, all built by the caller and passed in. Nothing
 * is looked up or checked here, so a null argument stays null in its field.
 */
package app.bindings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnebex.jampad.components.SelectorLinearLayout;

/** View binding of activity_premium (PremiumActivity and its handlers). */
public final class PremiumBinding {
    public final RelativeLayout root;
    /** The top block that SwitchCallback(3) moves below the status bar. */
    public final RelativeLayout topContainer;
    public final TextView titleText;
    public final View divider;
    public final TextView priceText;
    public final ProgressBar progressView;
    public final SelectorLinearLayout planSelector;
    public final Button purchaseButton;
    /** The purchase button, hidden while a purchase starts. */
    public final Button startButton;
    public final ImageButton titleCloseButton;
    public final TextView infoText;
    public final TextView offerText;
    public final TextView offerPriceText;
    public final TextView footerText;

    /**
     * Parameter order differs from field order, and some names change on the way in: progressBar
     * becomes progressView and closeButton becomes titleCloseButton. Callers must follow the
     * parameter list.
     */
    public PremiumBinding(RelativeLayout root, TextView titleText, View divider, TextView priceText, ProgressBar progressBar,
            SelectorLinearLayout planSelector, Button purchaseButton, ImageButton closeButton, TextView infoText,
            TextView offerText, TextView offerPriceText, TextView footerText) {
        this.root = root;
        // topContainer is the same RelativeLayout object as root, so moving or padding it moves
        // the whole screen.
        this.topContainer = root;
        this.titleText = titleText;
        this.divider = divider;
        this.priceText = priceText;
        this.progressView = progressBar;
        this.planSelector = planSelector;
        this.purchaseButton = purchaseButton;
        // startButton and purchaseButton are one Button object, so hiding either hides both.
        this.startButton = purchaseButton;
        this.titleCloseButton = closeButton;
        this.infoText = infoText;
        this.offerText = offerText;
        this.offerPriceText = offerPriceText;
        this.footerText = footerText;
    }
}
