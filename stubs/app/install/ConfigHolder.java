// Stand-in for GMS measurement's scion holder: its logger, checked for creation before use.
package app.install;

public final class ConfigHolder {
    public final LogWriter logWriter = new LogWriter();

    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
