// Stand-in for Firebase Performance's FirebasePerformance object built by its Dagger factory: holds its seven
// dependencies.
package perf.di;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import app.storage.PerformanceConfig;
import firebase.app.ShapeModelState;
import perf.resolve.ConfigResolver;
import perf.session.SessionTracer;

public final class TraceMetrics {
    public final ShapeModelState app;
    public final ConfigResolver config;
    public final SessionTracer sessionTrace;
    public final ConfigResolver fallbackConfig;
    public final RemoteConfigManager remoteConfigManager;
    public final PerformanceConfig performanceConfig;
    public final SessionManager sessionManager;

    /**
     * Only stores its arguments, unlike FirebasePerformance's constructor, which also uses them to
     * set up its configuration and session handling.
     */
    public TraceMetrics(ShapeModelState app, ConfigResolver config, SessionTracer sessionTrace, ConfigResolver fallbackConfig,
                        RemoteConfigManager remoteConfigManager, PerformanceConfig performanceConfig, SessionManager sessionManager) {
        this.app = app;
        this.config = config;
        this.sessionTrace = sessionTrace;
        this.fallbackConfig = fallbackConfig;
        this.remoteConfigManager = remoteConfigManager;
        this.performanceConfig = performanceConfig;
        this.sessionManager = sessionManager;
    }
}
