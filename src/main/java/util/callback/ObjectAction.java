/*
 * A one-method callback interface: implementers supply onDone, which takes no arguments and
 * returns nothing.
 */
package util.callback;

public interface ObjectAction {
    void onDone();
}
