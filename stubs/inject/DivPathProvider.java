// Stand-in for javax.inject.Provider as used by Firebase Performance's Dagger factories.
package inject;

public interface DivPathProvider {
    Object get();
}
