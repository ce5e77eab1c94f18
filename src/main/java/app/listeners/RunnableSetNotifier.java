package app.listeners;


import app.core.ValueReceiver;
import kotlin.Unit;

/**
 * A {@link ListenerSet} that can also be handed out as a {@link ValueReceiver}.
 */
public final class RunnableSetNotifier extends ListenerSet implements ValueReceiver {
    /**
     * All three entry points forward to invokeAll, so each call runs every listener once and then
     * empties the set.
     */
    @Override
    public final Object invoke(Object obj) {
        super.invokeAll(obj);
        return Unit.INSTANCE;
    }

    @Override
    public final void accept(Object obj) {
        super.invokeAll(obj);
    }

    @Override
    public final void invokeAll(Object obj) {
        super.invokeAll(obj);
    }
}
