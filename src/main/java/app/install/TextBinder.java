package app.install;

import android.content.Context;

import app.billing.AppUtils;

import net.ellazo.DnsResolver;
import net.ellazo.HeaderInterceptor;
import net.ellazo.ResponseErrorHandler;

import okhttp3.OkHttpClient;

/**
 * The pack server's settings for ApiClient: the base URL, the server addresses the client resolved
 * and the OkHttp client. The base URL is the system property "jampad.server", by default the pack
 * server on this machine.
 */
public final class TextBinder {
    public static final String SERVER_PROPERTY = "jampad.server";
    public static final String DEFAULT_SERVER = "http://localhost:8080/";

    public final String baseUrl;
    public final DnsResolver servers;
    public final OkHttpClient client;

    public TextBinder(Context context) {
        String url = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        // Retrofit wants a base URL that ends with a slash.
        this.baseUrl = url.endsWith("/") ? url : url + "/";
        this.servers = new DnsResolver();
        this.client = new OkHttpClient.Builder()
                .dns(servers)
                .addInterceptor(new HeaderInterceptor(AppUtils.getSigningHash(context)))
                .eventListener(new ResponseErrorHandler(context))
                .build();
    }
}
