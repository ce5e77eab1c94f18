// Stand-in for GMS measurement's config reader (zzah): flag values by app id.
package app.install;

public final class Config {
    public boolean isEnabled(String appId, Flag<Boolean> flag) {
        return Boolean.TRUE.equals(flag.get(appId));
    }

    public int getInt(String appId, Flag<Integer> flag) {
        return flag.get(appId);
    }
}
