package app.ui.scroll;

import I6.z_2;

import U5.Z_2;

import U6.l_2;
import U6.p_2;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Runs after the long-press delay and fires onLongPress only if the item is still pressed and has
 * moved less than the tap threshold.
 */
public final class LongPressAction extends SuspendLambda implements p_2<Object, Object, Object> {

    public final ScrollItem owner;

    public LongPressAction(ScrollItem scrollItem, Continuation continuation) {
        super(2, continuation);
        owner = scrollItem;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LongPressAction(owner, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        LongPressAction action = (LongPressAction) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Object unit = z_2.a;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Z_2.r0(result);
        if (owner.pressed) {
            if (owner.travelDistance < owner.getTapThreshold()) {
                l_2 onLongPress = owner.onLongPress;
                if (onLongPress != null) {
                    onLongPress.invoke(owner);
                }
            }

            // Releasing the press here means the following ACTION_UP finds the item unpressed and
            // fires no tap.
            owner.setPressed(false);
        }

        return z_2.a;
    }
}
