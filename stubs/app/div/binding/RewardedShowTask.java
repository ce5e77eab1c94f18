// While src/main/java/app/div/binding/RewardedShowTask.java (the full class, with the billing listener) waits in
// build-pending.txt for the billing model, this stand-in serves ShakeListener; drop it when that file compiles.
// Stand-in for the merged callback class app.div.binding.RewardedShowTask (an owner, a case id and its items),
// with only the member that app.sensor.ShakeListener calls: onShake() runs the owner when it is a Runnable.
package app.div.binding;

public class RewardedShowTask {
    public final Object owner;
    public final int kind;
    public final Object items;

    public RewardedShowTask(Object owner, int kind, Object items) {
        this.owner = owner;
        this.kind = kind;
        this.items = items;
    }

    public void onShake() {
        if (owner instanceof Runnable) {
            ((Runnable) owner).run();
        }
    }
}
