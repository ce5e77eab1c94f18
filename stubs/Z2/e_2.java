// Stand-in for Google UMP's ConsentRequestParameters (obfuscated Z2.e_2), only passed through by
// app/ui/handlers/SettingsClickListener's retry request.
package Z2;

public class e_2 {
}
