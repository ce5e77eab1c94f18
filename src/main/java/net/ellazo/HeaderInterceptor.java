/*
 * Adds one header to each outgoing request. The header name comes from
 * NativeStringsKt.getKeyPartI() and the value is fixed at construction.
 */
package net.ellazo;

import com.calnebex.core.ext.NativeStringsKt;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {

    public final String headerValue;

    public HeaderInterceptor(String headerValue) {
        this.headerValue = headerValue;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        String string = NativeStringsKt.getKeyPartI();
        Request.Builder builder = chain.request().newBuilder();
        // If either the name or the value is null, the request goes on unchanged.
        if (string != null) {
            String str = this.headerValue;
            if (str != null) {
                builder.addHeader(string, str);
            }
        }
        return chain.proceed(builder.build());
    }
}
