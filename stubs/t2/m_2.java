// Stand-in for Google UMP's posted privacy-options-form result (obfuscated t2.m_2): hands the listener the error
// for its code (0 no consent information, 1 consent information not updated yet, 2 form not required, 3 no form).
package t2;

import com.android.billingclient.api.i_2;

import consent.FormResultListener;

public final class m_2 implements Runnable {
    private static final String[] MESSAGES = {
            "No consent information.",
            "Consent information has not been updated yet.",
            "Privacy options form is not required.",
            "No available form can be built."};

    private final FormResultListener listener;
    private final int code;

    public m_2(FormResultListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        listener.onResult(new i_2(code, MESSAGES[code]));
    }
}
