/*
 * Wraps a caller's Function1 so that AdManager can hand it to a provider. Kinds 0 and 1 unbox a
 * Boolean and forward it, and any other kind treats the argument as a Throwable and asks the
 * callback to convert it.
 */
package ads;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackAdapter implements Function1 {
    public CallbackAdapter(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        Object unit = Unit.INSTANCE;
        int kind = this.kind;
        Function1 callback = this.callback;
        // Kinds 0 and 1 behave identically, and with a null callback they return Unit without
        // doing anything.
        switch (kind) {
            case 0:
                boolean success = ((Boolean) obj).booleanValue();
                if (callback != null) callback.invoke(success);
                return unit;
            case 1:
                boolean granted = ((Boolean) obj).booleanValue();
                if (callback != null) callback.invoke(granted);
                return unit;
            default:
                // On this path the callback must not be null; if it throws, the exception is
                // wrapped as a failed Result, which the return below turns into null.
                Throwable error = (Throwable) obj;
                Object result;
                try {
                    result = callback.invoke(error);
                    // If the callback returns something other than a Throwable, this cast throws
                    // and the catch turns that into null as well.
                    Throwable converted = (Throwable) result;
                    String errorMessage = error.getMessage();
                    String resultMessage = converted.getMessage();
                    // The converted throwable is kept only if it carries the original message
                    if (!Intrinsics.areEqual(errorMessage, resultMessage) && !Intrinsics.areEqual(resultMessage, error.toString())) {
                        result = null;
                    }
                } catch (Throwable t) {
                    result = ResultKt.createFailure(t);
                }
                // A result that is a failed Result is returned as null.
                return (Throwable) (result instanceof Result.Failure ? null : result);
        }
    }

    public final int kind;
    public final Function1 callback;
}
