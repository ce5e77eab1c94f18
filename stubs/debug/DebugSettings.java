// Stand-in for Google UMP's ConsentDebugSettings as app/billing/ConsentManager builds it (test device flag,
// debug geography) and SettingsActivity reads it (getRequirementStatus). With the stand-in the privacy options
// are always offered, so the privacy-options form can be opened from the settings.
package debug;

import consent.PrivacyOptionsStatus;

public class DebugSettings {
    public boolean testDevice;
    public int geography;

    public DebugSettings(int geography, int flags) {
        this.geography = geography;
    }

    public PrivacyOptionsStatus getRequirementStatus() {
        return PrivacyOptionsStatus.REQUIRED;
    }
}
