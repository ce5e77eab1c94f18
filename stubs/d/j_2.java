// Stand-in for Google UMP's "load the next form" task (an R8-merged runnable class; kind 25 with the form manager,
// as app/ui/handlers/SettingsClickListener queues it after showing the privacy-options form).
package d;

public final class j_2 implements Runnable {
    private final t2.n_2 formManager;

    public j_2(int kind, t2.n_2 formManager) {
        this.formManager = formManager;
    }

    @Override
    public void run() {
        formManager.d.compareAndSet(null, new consent.internal.ConsentForm());
    }
}
