// Stand-in for javax.inject.Provider as used by Firebase's Dagger factories.
package provision;

public interface ValueProvider {
    Object get();
}
