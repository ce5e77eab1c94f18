// Stand-in for the measurement service's device-level preferences store (nothing of it is called here).
package device;

public interface DeviceStore {
}
