/*
 * A provider that assembles a TraceMetrics from seven other providers. Each get call asks every
 * provider in turn for its value and casts the results to the app state, config resolver, session
 * tracer, fallback resolver, remote config manager, performance config and session manager. It
 * then passes them to the constructor in that order. No result is cached, so each call builds a
 * new TraceMetrics from fresh provider results.
 */
package perf.di;

import inject.DivPathProvider;

import perf.session.SessionTracer;

import perf.resolve.ConfigResolver;

import firebase.app.ShapeModelState;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import app.storage.PerformanceConfig;

public final class TraceMetricFactory implements DivPathProvider {

    public final DivPathProvider appProvider;
    public final DivPathProvider configProvider;
    public final DivPathProvider sessionTraceProvider;
    public final DivPathProvider fallbackConfigProvider;
    public final DivPathProvider remoteConfigManagerProvider;
    public final DivPathProvider performanceProvider;
    public final DivPathProvider sessionManagerProvider;

    /**
     * The constructor's parameter order defines which provider fills which slot. Swapping two
     * arguments compiles, and then fails at the casts in get.
     */
    public TraceMetricFactory(DivPathProvider appProvider, DivPathProvider configProvider, DivPathProvider sessionTraceProvider, DivPathProvider fallbackConfigResolverProvider, DivPathProvider remoteConfigManagerProvider, DivPathProvider performanceProvider, DivPathProvider sessionManagerProvider) {
        this.appProvider = appProvider;
        this.configProvider = configProvider;
        this.sessionTraceProvider = sessionTraceProvider;
        this.fallbackConfigProvider = fallbackConfigResolverProvider;
        this.remoteConfigManagerProvider = remoteConfigManagerProvider;
        this.performanceProvider = performanceProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    @Override
    public final Object get() {
        // Each cast throws ClassCastException if a provider returns an object of another type.
        ShapeModelState shapeModelState = (ShapeModelState) this.appProvider.get();
        ConfigResolver config = (ConfigResolver) this.configProvider.get();
        SessionTracer sessionTrace = (SessionTracer) this.sessionTraceProvider.get();
        ConfigResolver fallbackConfig = (ConfigResolver) this.fallbackConfigProvider.get();
        RemoteConfigManager manager = (RemoteConfigManager) this.remoteConfigManagerProvider.get();
        PerformanceConfig action = (PerformanceConfig) this.performanceProvider.get();
        SessionManager manager1 = (SessionManager) this.sessionManagerProvider.get();

        // The argument order has to match TraceMetrics' constructor; the two ConfigResolver values
        // in particular could be swapped without a type error.
        return new TraceMetrics(shapeModelState, config, sessionTrace, fallbackConfig, manager, action, manager1);
    }
}
