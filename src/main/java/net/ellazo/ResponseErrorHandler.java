package net.ellazo;

import U5.Z_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.core.FullscreenActivity;
import app.pack.SignatureChecker;

import com.calnebex.core.activities.ModActivity;
import com.calnebex.core.ext.NativeStringsKt;

import R0.a_2;

import app.headers.M_2;
import app.headers.o_2;

import app.network.h_2;

public final class ResponseErrorHandler extends o_2 {

    public final Context context;

    public ResponseErrorHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void a(h_2 call, M_2 response) {
        Z_2.k(call, "call");
        int code = response.e;
        Context context = this.context;
        if (code == 401) {
            // On 401 the message from the native-string lookup is passed to a_2.P only when
            // present.
            String string = (String) NativeStringsKt.bufferSize7.a(NativeStringsKt.signatureChecker, SignatureChecker.properties[4]);
            if (string != null) {
                a_2.P(context, string);
                return;
            }
            return;
        }
        if (code == 406) {
            String string2 = (String) NativeStringsKt.bufferSize8.a(NativeStringsKt.signatureChecker, SignatureChecker.properties[5]);
            if (string2 != null) {
                a_2.P(context, string2);
            }
            // On 406, ModActivity is opened even if no message was found. With no current
            // FullscreenActivity, nothing starts.
            Z_2.k(context, "<this>");
            Activity activity = FullscreenActivity.current;

            if (activity == null) {
                return;
            }

            activity.startActivity(new Intent((Context) activity, (Class<?>) ModActivity.class));
        }
    }
}
