// Stand-in for a Dagger module instance of Firebase's graph.
package di.providers;

public final class DataModule {
}
