/*
 * Contract for objects that expose a description string and an integer priority.
 */
package work.listeners;

public interface Described {
    String getDescription();

    int getPriority();
}
