package app.ui.scroll;

import I6.z_2;

import U5.Z_2;

import U6.l_2;
import U6.p_2;

import M6.f_2;

import app.coroutines.select.A_2;

import N6.a_2;

import O6.i_2;

/**
 * Runs after the long-press delay and fires onLongPress only if the item is still pressed and has
 * moved less than the tap threshold.
 */
public final class LongPressAction extends i_2 implements p_2 {

    public final ScrollItem owner;

    public LongPressAction(ScrollItem scrollItem, f_2 continuation) {
        super(2, continuation);
        owner = scrollItem;
    }

    @Override
    public final f_2 create(Object value, f_2 continuation) {
        return new LongPressAction(owner, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        LongPressAction action = (LongPressAction) create((A_2) coroutineScope, (f_2) continuation);
        z_2 unit = z_2.a;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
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
