/*
 * Reacts to HTTP status codes as soon as a response's headers arrive. 401 and 406 can show a long
 * toast holding a string from NativeStringsKt, and 406 also opens ModActivity from
 * FullscreenActivity.current. Other codes are ignored.
 */
package net.ellazo;


import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.core.FullscreenActivity;

import com.calnebex.core.activities.ModActivity;
import com.calnebex.core.ext.NativeStringsKt;

import android.widget.Toast;

import app.billing.AppFlags;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Response;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseErrorHandler extends EventListener {

    public final Context context;

    public ResponseErrorHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void responseHeadersEnd(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        int code = response.code();
        Context context = this.context;
        if (code == 401) {
            // On 401 the message from the native-string lookup is shown only when present.
            String string = NativeStringsKt.getKeyPartD();
            if (string != null) {
                // The toast is posted through AppFlags.mainHandler() instead of being shown on the
                // listener's calling thread.
                AppFlags.mainHandler().post(() -> Toast.makeText(context, string, Toast.LENGTH_LONG).show());
                return;
            }
            return;
        }
        if (code == 406) {
            String string2 = NativeStringsKt.getKeyPartC();
            if (string2 != null) {
                AppFlags.mainHandler().post(() -> Toast.makeText(context, string2, Toast.LENGTH_LONG).show());
            }
            // Throws if this listener was built with a null context.
            Intrinsics.checkNotNullParameter(context, "<this>");
            Activity activity = FullscreenActivity.current;

            // With no current activity, only the toast, if there is one, appears.
            if (activity == null) {
                return;
            }

            // Started from an Activity, so no new-task flag is needed.
            activity.startActivity(new Intent((Context) activity, (Class<?>) ModActivity.class));
        }
    }
}
