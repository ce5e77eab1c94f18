// Stand-in for Firebase components' Provider of an optional dependency.
package injection;

public interface SourceHandle {
}
