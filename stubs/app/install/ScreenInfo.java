// Stand-in for GMS measurement's screen record (screen class, screen name, time).
package app.install;

public final class ScreenInfo {
    public final String screenClass;
    public final String screenName;
    public final long time;

    public ScreenInfo(String screenClass, String screenName, long time) {
        this.screenClass = screenClass;
        this.screenName = screenName;
        this.time = time;
    }
}
