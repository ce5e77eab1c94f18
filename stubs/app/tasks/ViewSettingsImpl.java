// Stand-in for the SDK's view settings implementation.
package app.tasks;

public final class ViewSettingsImpl implements ViewSettings {
}
