// Stand-in for Firebase Performance's ConfigResolver.
package perf.resolve;

public final class ConfigResolver {
}
