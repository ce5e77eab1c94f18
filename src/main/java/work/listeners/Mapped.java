/*
 * Contract for objects that expose their values as a Map.
 */
package work.listeners;

import java.util.Map;

public interface Mapped {
    Map getValues();
}
