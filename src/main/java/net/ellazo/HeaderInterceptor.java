package net.ellazo;

import A7.f_2;

import app.pack.SignatureChecker;

import com.calnebex.core.ext.NativeStringsKt;

import app.headers.F_2;
import app.headers.M_2;
import app.headers.w_2;

public final class HeaderInterceptor implements w_2 {

    public final String headerValue;

    public HeaderInterceptor(String headerValue) {
        this.headerValue = headerValue;
    }

    @Override
    public final M_2 a(f_2 chain) {
        // The header name comes from a native-string lookup.
        String string = (String) NativeStringsKt.bufferSize11.a(NativeStringsKt.signatureChecker, SignatureChecker.properties[8]);
        F_2 builder = chain.e.a();
        // The header is added only when both the name and headerValue are non-null. Otherwise the
        // request passes through unchanged.
        if (string != null) {
            String str = this.headerValue;
            if (str != null) {
                builder.b(string, str);
            }
        }
        return chain.b(builder.a());
    }
}
