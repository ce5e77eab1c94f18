package app.core;

/**
 * Takes a value: a listener set handed out where a single receiver is expected.
 */
public interface ValueReceiver {
    void accept(Object value);
}
