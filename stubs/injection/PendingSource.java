// Stand-in for Firebase components' Deferred<T> (a value that may come later).
package injection;

public interface PendingSource {
}
