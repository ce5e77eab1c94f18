/*
 * Builds the close control for an interstitial: a transparent frame holding an icon button whose
 * icon, size and fade-in come from shared settings flags and the given g0_2 values. Clicks on the
 * frame and clicks on the button both reach the same onClick. Every flag is read once, in the
 * constructor.
 */
package ads.ui;

import app.ads.binder.ManagerHolder;
import app.ads.binder.SettingsHolder;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.g0_2;

import com.google.android.gms.internal.ads.k8;

import host.AppHost;
import util.DisplayUtils;
import util.Logger2;

public final class InterstitialCloseButton extends FrameLayout implements View.OnClickListener {
    public final CloseListener listener;
    public final ImageButton closeButton;

    public InterstitialCloseButton(Activity activity, g0_2 insets, CloseListener listener) {
        super(activity);
        this.listener = listener;
        setOnClickListener(this);
        this.closeButton = new ImageButton(activity);

        // An empty or missing style, or "default", uses the platform dialog icon. Only "white" and
        // "black" load app drawables through the host's resources.
        String buttonIconStyle = (String) SettingsHolder.shared.flags.get(k8.Z0);
        if (TextUtils.isEmpty(buttonIconStyle) || "default".equals(buttonIconStyle)) {
            closeButton.setImageResource(android.R.drawable.btn_dialog);
        } else {
            Resources resources = AppHost.shared.resourceHolder.getResources();
            if (resources != null) {
                Drawable drawable = null;
                try {
                    if ("white".equals(buttonIconStyle)) {
                        drawable = resources.getDrawable(2131230886);
                    } else if ("black".equals(buttonIconStyle)) {
                        drawable = resources.getDrawable(2131230885);
                    }
                } catch (Resources.NotFoundException nfe) {
                    Logger2.warn("Close button resource not found, falling back to default.");
                }
                // A failed lookup, or any other style string, leaves the drawable null, and that
                // also falls back to the platform icon.
                if (drawable == null) {
                    closeButton.setImageResource(android.R.drawable.btn_dialog);
                } else {
                    closeButton.setImageDrawable(drawable);
                    closeButton.setScaleType(ImageView.ScaleType.CENTER);
                }
            } else {
                closeButton.setImageResource(android.R.drawable.btn_dialog);
            }
        }

        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setOnClickListener(this);

        // Left padding is converted through the shared display utilities, top padding is always
        // zero, and right and bottom padding come from insets.b and insets.c.
        closeButton.setPadding(ManagerHolder.shared.displayUtils.toPixels(activity, insets.a),
                               DisplayUtils.metricsToPixels(activity.getResources().getDisplayMetrics(), 0),
                               DisplayUtils.metricsToPixels(activity.getResources().getDisplayMetrics(), insets.b),
                               DisplayUtils.metricsToPixels(activity.getResources().getDisplayMetrics(), insets.c));

        closeButton.setContentDescription("Interstitial close button");

        // Width is insets.d plus insets.a and insets.b, and height is insets.d plus insets.c,
        // matching the padding set above with its zero top; with d=32 and a, b and c all 8, the
        // box is 48 by 40 before conversion to pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                DisplayUtils.metricsToPixels(
                        activity.getResources().getDisplayMetrics(),
                        insets.d + insets.a + insets.b),
                DisplayUtils.metricsToPixels(
                        activity.getResources().getDisplayMetrics(),
                        insets.d + insets.c),
                Gravity.CENTER);
        addView(closeButton, params);

        // Fade the button in after the configured delay
        long delay = (Long) SettingsHolder.shared.flags.get(k8.a1);
        // The flag value is the fade duration in milliseconds, starting from full transparency;
        // zero or a negative value leaves the button opaque at once. The flag must hold a non-null
        // Long for the unboxing.
        if (delay <= 0) {
            return;
        }
        // The listener is attached only when the b1 flag is true; otherwise the fade runs with no
        // listener.
        androidx.appcompat.widget.d_2 animatorListener = ((Boolean) SettingsHolder.shared.flags.get(k8.b1)).booleanValue() ? new androidx.appcompat.widget.d_2(3, this) : null;

        closeButton.setAlpha(0.f);
        closeButton.animate()
                .alpha(1.0f)
                .setDuration(delay)
                .setListener(animatorListener);
    }

    @Override
    public final void onClick(View v) {
        // Without a listener a click does nothing; otherwise the listener must be an
        // OverlayController, whose close reason is set to 2 before its activity is finished.
        if (listener != null) {
            OverlayController controller = (OverlayController) listener;
            controller.closeReason = 2;
            controller.activity.finish();
        }
    }
}
