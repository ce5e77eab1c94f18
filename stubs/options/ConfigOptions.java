// Stand-in for FirebaseOptions: the one string the Dagger module provides.
package options;

public final class ConfigOptions {
    public final String stringValue;

    public ConfigOptions(String stringValue) {
        this.stringValue = stringValue;
    }
}
