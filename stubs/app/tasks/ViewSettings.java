// Stand-in for an SDK request's view settings (only held by app.cache.RequestSettings).
package app.tasks;

public interface ViewSettings {
}
