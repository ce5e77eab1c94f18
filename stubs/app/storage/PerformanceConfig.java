// Stand-in for Firebase Performance's config dependency of TraceMetrics (not the app's pack Storage).
package app.storage;

public final class PerformanceConfig {
}
