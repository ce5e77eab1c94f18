// Stand-in for AppMetrica's io.appmetrica.analytics.plugins.PluginErrorDetails (an error reported by a plugin), as
// the payload that app/tasks/ActionRunnable case 14 hands on. Only a message is kept.
package io.appmetrica.analytics.plugins;

public class PluginErrorDetails {
    public final String message;

    public PluginErrorDetails(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "PluginErrorDetails{" + message + "}";
    }
}
