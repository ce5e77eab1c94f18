/*
 * Stores a switch's new checked state in one of two app flags: mode 0 writes firstSettingsSwitch,
 * and every other mode writes secondSettingsSwitch.
 */
package app.ui.handlers;

import android.widget.CompoundButton;

import app.billing.AppFlags;

import com.calnebex.jampad.activities.SettingsActivity;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;

    public SettingsToggleListener(int mode) {
        this.mode = mode;
    }

    /**
     * The switch argument is never read; only isChecked is stored, on every change.
     */
    @Override
    public final void onCheckedChanged(CompoundButton switchCompat, boolean isChecked) {
        switch (mode) {
            case 0: {
                int ignored = SettingsActivity.defaultValue;
                AppFlags.firstSettingsSwitch.set(isChecked);
                break;
            }
            default: {
                int ignored = SettingsActivity.defaultValue;
                AppFlags.secondSettingsSwitch.set(isChecked);
                break;
            }
        }
    }
}
