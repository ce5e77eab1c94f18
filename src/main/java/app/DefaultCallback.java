package app;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The players' default one-argument callbacks (start 1, end 5, replaced end 7): they do nothing.
 */
public final class DefaultCallback implements Function1<Object, Unit> {
    public final int kind;

    public DefaultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        return Unit.INSTANCE;
    }
}
