/*
 * Two-hop task: a type-0 instance hands a type-1 copy with the same time and name to target.p.b,
 * and the type-1 run does the write.
 */
package app.tasks;

/** Type 0 re-posts the entry as type 1 on the owner's worker; type 1 writes it unless the state flag is set. */
public final class ScheduledTask implements Runnable {
    public final long time;
    public final String name;
    public final r_2 owner;
    public final int type;

    public ScheduledTask(r_2 owner, long time, String name, int type) {
        this.type = type;
        this.owner = owner;
        this.time = time;
        this.name = name;
    }

    @Override
    public final void run() {
        int i = this.type;
        String str = this.name;
        long j = this.time;
        r_2 target = this.owner;
        // Any type other than 0 takes the write path.
        switch (i) {
            case 0:
                target.p.b.a(new ScheduledTask(target, j, str, 1));
                break;
            default:
                m_2 controller = target.h;
                t_2 state = controller.n;
                // A null state counts as not set, so the entry is written; when the flag is set,
                // the entry is dropped without notice.
                if (state == null || !state.e.get()) {
                    controller.i.b.j(j, str);
                    break;
                }
                break;
        }
    }
}
