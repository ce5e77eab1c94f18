// Stand-in for Google UMP's internal error (code, message) and its conversion to the public FormError.
package consent.internal;

import com.android.billingclient.api.i_2;

public class ConsentError extends Exception {
    public final int code;

    public ConsentError(int code, String message) {
        super(message);
        this.code = code;
    }

    public i_2 toFormError() {
        return new i_2(code, getMessage());
    }
}
