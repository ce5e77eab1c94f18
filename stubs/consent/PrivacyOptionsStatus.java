// Stand-in for Google UMP's ConsentInformation.PrivacyOptionsRequirementStatus, as SettingsActivity compares it.
package consent;

public enum PrivacyOptionsStatus {
    UNKNOWN,
    NOT_REQUIRED,
    REQUIRED
}
