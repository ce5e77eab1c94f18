// Stand-in for a Firebase Performance component marker interface.
package perf.api;

public interface PerfComponent {
}
