/*
 * Packs several two-argument lambdas into one Function2 class, chosen by opcode. Most take
 * (accumulator, CoroutineContext.Element), the same shape as a CoroutineContext.fold operation.
 * The casts on the second argument make a non-null value of another type throw ClassCastException.
 */
package app.drawable.shapes;

import kotlin.Unit;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

import com.calnebex.jampad.components.effects.EffectsPanel;


public final /* synthetic */ class OpcodeFunction implements Function2 {
    public final /* synthetic */ int opcode;

    public /* synthetic */ OpcodeFunction(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.opcode) {
            // Calling getClass on each Float throws NullPointerException for a null argument, and
            // this case always returns Unit.
            case 0: {
                ((Float) obj).getClass();
                ((Float) obj2).getClass();
                int marker = EffectsPanel.DEFAULT_VALUE;
                return Unit.INSTANCE;
            }
            case 1: {
                Boolean bool = (Boolean) obj;
                bool.getClass();
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                return bool;
            }
            case 2:
                return ((CoroutineContext) obj).plus((CoroutineContext.Element) obj2);
            case 3:
                return Intrinsics.areEqual(obj, obj2);
            case 4: {
                int intValue = (Integer) obj;
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                // Counts elements: starting from 0, folding three elements gives 1, then 2, then
                // 3.
                return Integer.valueOf(intValue + 1);
            }
            case 5: {
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                return obj;
            }
            case 6: {
                // Throws for a null accumulator, then always returns null.
                kotlin.jvm.internal.Intrinsics.checkNotNull(obj);
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                return null;
            }
            default: {
                // Any opcode not listed above returns the first argument unchanged, the same as
                // case 5.
                Object state = obj;
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                return state;
            }
        }
    }
}
