// Stand-in for the FirebaseApp handle that Firebase Performance's Dagger graph provides.
package firebase.app;

public final class ShapeModelState {
}
