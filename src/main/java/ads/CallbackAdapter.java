package ads;

import kotlin.Result;
import I6.z_2;
import U5.Z_2;
import U6.l_2;

/**
 * Wraps a callback by kind. Kinds 0 and 1 pass the Boolean on and skip a null callback. Any other
 * kind treats the argument as a Throwable and calls the callback without a null check, so it needs
 * a non-null callback.
 */
public final class CallbackAdapter implements l_2 {
    public CallbackAdapter(int kind, l_2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        Object unit = z_2.a;
        int kind = this.kind;
        l_2 callback = this.callback;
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
                Throwable error = (Throwable) obj;
                Object result;
                try {
                    result = callback.invoke(error);
                    Throwable converted = (Throwable) result;
                    String errorMessage = error.getMessage();
                    String resultMessage = converted.getMessage();
                    // The converted throwable is kept only if it carries the original message
                    if (!Z_2.e(errorMessage, resultMessage) && !Z_2.e(resultMessage, error.toString())) {
                        result = null;
                    }
                } catch (Throwable t) {
                    result = Z_2.x(t);
                }
                // A result that is a failed Result is returned as null.
                return (Throwable) (result instanceof Result.Failure ? null : result);
        }
    }

    public final int kind;
    public final l_2 callback;
}
