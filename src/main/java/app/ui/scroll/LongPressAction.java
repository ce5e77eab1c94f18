/*
 * Coroutine body that fires a ScrollItem's long-press callback. ScrollItem launches it on
 * ACTION_DOWN with a 200 ms delay. When it runs, it calls onLongPress only if the item is still
 * pressed and has moved less than the tap threshold. It then ends the press, which resets travel
 * and drops the job, and the following UP does not also fire a tap.
 */
package app.ui.scroll;




import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LongPressAction extends SuspendLambda implements Function2<Object, Object, Object> {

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
        Object unit = Unit.INSTANCE;
        // Runs the body at once and returns Unit, because invokeSuspend never suspends.
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // If UP or CANCEL already ended the press, the job does nothing.
        if (owner.pressed) {
            if (owner.travelDistance < owner.getTapThreshold()) {
                Function1 onLongPress = owner.onLongPress;
                if (onLongPress != null) {
                    onLongPress.invoke(owner);
                }
            }

            owner.setPressed(false);
        }

        return Unit.INSTANCE;
    }
}
