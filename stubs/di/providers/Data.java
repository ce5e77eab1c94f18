// Stand-in for the value Firebase's Dagger module provides (a new one each time).
package di.providers;

public final class Data {
}
