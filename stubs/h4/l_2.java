// Stands in for Firebase Performance's ApplicationProcessState enum (R8 name).
package h4;

public enum l_2 {
    FOREGROUND, BACKGROUND, FOREGROUND_BACKGROUND
}
