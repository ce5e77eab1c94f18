// Stand-in for Firebase Performance's session-trace dependency of TraceMetrics.
package perf.session;

public final class SessionTracer {
}
