// Stand-in for the Facebook SDK's on-device model task names (ModelManager.Task).
package b1;

public enum d_2 {
    MTML_INTEGRITY_DETECT
}
