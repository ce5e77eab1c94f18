/*
 * Builds a Retrofit proxy for IBeatMachineAPIService from the base URL and HTTP client that a
 * TextBinder supplies. It keeps both the binder and the proxy for callers.
 */
package net.ellazo;

import android.content.Context;

import app.install.TextBinder;

import com.calnebex.jampad.JamPad;
import com.calnebex.jampad.ext.IBeatMachineAPIService;

import retrofit2.Retrofit;
import kotlin.jvm.internal.Intrinsics;



public final class ApiClient {

    /**
     * Typed as Object, so callers cast it to IBeatMachineAPIService before making calls.
     */
    public final Object service;

    public final TextBinder config;

    private static ApiClient instance;

    /** The one client the app's jobs share, made on first use with the application context. */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient(JamPad.appContext);
        }
        return instance;
    }

    public ApiClient(Context context) {
        TextBinder textBinder = new TextBinder(context);
        this.config = textBinder;
        // The base URL and client are read once here and stay fixed for the life of this client.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(textBinder.baseUrl).client(textBinder.client).build();
        Intrinsics.checkNotNullExpressionValue(retrofit, "build(...)");
        this.service = retrofit.create(IBeatMachineAPIService.class);
    }
}
