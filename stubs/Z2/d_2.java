// Stand-in for Google UMP's ConsentInformation.PrivacyOptionsRequirementStatus (obfuscated Z2.d_2), as
// app/ui/handlers/SettingsClickListener compares it.
package Z2;

public enum d_2 {
    UNKNOWN,
    NOT_REQUIRED,
    REQUIRED
}
