// Stand-in for GMS measurement's service binder (zzhs-style): holds the engine the tasks run on.
package app.install;

public final class ServiceHolder {
    public final MeasurementEngine engine;

    public ServiceHolder(MeasurementEngine engine) {
        this.engine = engine;
    }
}
