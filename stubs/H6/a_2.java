// Stands in for javax.inject.Provider under its obfuscated name.
package H6;

public interface a_2 {
    Object get();
}
