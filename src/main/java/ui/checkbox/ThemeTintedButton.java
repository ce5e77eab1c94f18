/*
 * A check box that can tint its button with colors taken from the current theme. Turning the
 * option on builds a four-state tint list once per instance and applies it; turning it off clears
 * the tint. Attaching to a window reapplies the theme tint only when the option is on and no tint
 * is set.
 */
package ui.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.color.MaterialColors;

public final class ThemeTintedButton extends AppCompatCheckBox {

    /**
     * The row order must match the color indexes built in getMaterialThemeColorsTintList:
     * enabled-checked, enabled-unchecked, disabled-checked, then disabled-unchecked. A negated
     * attribute means that state is absent.
     */
    public static final int[][] CHECKED_STATES = {
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    public ColorStateList materialTintList;

    public boolean useMaterialThemeColors;

    public ThemeTintedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            setButtonTintList(null);
        }
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is built on first use and then reused, so it reflects the theme colors read at
        // that moment.
        if (materialTintList == null) {
            int[] checkBoxColors = new int[4];
            int checkedColor = MaterialColors.getColor(this, 2130968811);
            int uncheckedColor = MaterialColors.getColor(this, 2130968831);
            int baseColor = MaterialColors.getColor(this, 2130968854);

            // Each color is drawn over the base color at the given opacity: the checked enabled
            // state uses the checked color at full opacity, the unchecked enabled state uses the
            // unchecked color at 54 percent, and both disabled states use the unchecked color at
            // 38 percent.
            checkBoxColors[0] = MaterialColors.layer(baseColor, checkedColor, 1f);
            checkBoxColors[1] = MaterialColors.layer(baseColor, uncheckedColor, 0.54f);
            checkBoxColors[2] = MaterialColors.layer(baseColor, uncheckedColor, 0.38f);
            checkBoxColors[3] = MaterialColors.layer(baseColor, uncheckedColor, 0.38f);

            this.materialTintList = new ColorStateList(CHECKED_STATES, checkBoxColors);
        }

        return materialTintList;
    }
}
