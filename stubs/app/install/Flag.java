// Stand-in for GMS measurement's config flag: a named value with a default that can be set.
package app.install;

public final class Flag<T> {
    public final String name;
    public volatile T value;

    public Flag(String name, T value) {
        this.name = name;
        this.value = value;
    }

    /** The value for the app id (the same for every app here). */
    public T get(String appId) {
        return value;
    }
}
