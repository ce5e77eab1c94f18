// Stand-in for Google UMP's "form failed to load" callback (an R8-merged lambda class; app/billing/ConsentManager
// builds it with kind 8 and a FormResultListener): accept(error) hands the error to that listener.
package views;

import com.android.billingclient.api.i_2;

import consent.FormResultListener;

public final class TextViewHolder {
    public final int kind;
    public final Object target;

    public TextViewHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void accept(i_2 error) {
        ((FormResultListener) target).onResult(error);
    }
}
