/*
 * Runs one step of an interceptor chain for a RealCall. Under the call's lock it checks that the
 * call still expects exchanges and has no body open. It then asks the call's ExchangeFinder for a
 * connection and codec, wraps them in an Exchange stored on the call, and marks both bodies open.
 * Finally it passes the request on through a copy of the chain that carries the new exchange.
 */
package app.network;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import app.connection.Exchange;
import app.headers.HttpClient;
import app.headers.Interceptor;
import app.headers.StoreState;
import app.http.ExchangeCodec;
import app.http.RealInterceptorChain;

/**
 * Opens a connection and proceeds to the next interceptor.
 */
public final class ConnectInterceptor implements Interceptor {
    public static final ConnectInterceptor INSTANCE = new ConnectInterceptor();

    @Override
    public final StoreState intercept(RealInterceptorChain chain) {
        try {
            RealCall call = chain.call;
            synchronized (call) {
                if (!call.expectMoreExchanges) {
                    throw new IllegalStateException("released");
                }
                if (call.responseBodyOpen) {
                    throw new IllegalStateException("Check failed.");
                }
                if (call.requestBodyOpen) {
                    throw new IllegalStateException("Check failed.");
                }
            }
            ExchangeFinder exchangeFinder = call.exchangeFinder;
            Intrinsics.checkNotNull(exchangeFinder);
            HttpClient client = call.client;
            Intrinsics.checkNotNullParameter(client, "client");
            ExchangeCodec exchangeCodec;
            try {
                // Any method other than GET, for example POST, asks the finder for extensive
                // health checks on the reused connection.
                boolean doExtensiveHealthChecks = !Intrinsics.areEqual(chain.request.method, "GET");
                exchangeCodec = exchangeFinder.findConnection(chain.connectTimeout, chain.readTimeout, chain.writeTimeout, client.pingIntervalMillis, doExtensiveHealthChecks).newCodec(client, chain);
            } catch (RouteException e) {
                // The finder records the route failure's last exception, and the RouteException is
                // rethrown unchanged. A plain IOException is recorded and then wrapped in a
                // RouteException.
                exchangeFinder.trackFailure(e.lastException);
                throw e;
            } catch (IOException e) {
                exchangeFinder.trackFailure(e);
                throw new RouteException(e);
            }
            Exchange exchange = new Exchange(call, call.eventListener, exchangeFinder, exchangeCodec);
            call.interceptorScopedExchange = exchange;
            call.exchange = exchange;
            // These flags are set under the same lock used for the checks above, so another pass
            // through this method on the same call fails those checks while they stay set.
            synchronized (call) {
                call.requestBodyOpen = true;
                call.responseBodyOpen = true;
            }
            // A cancel that arrives during connection setup surfaces here, after the exchange is
            // already attached to the call.
            if (call.canceled) {
                throw new IOException("Canceled");
            }
            return RealInterceptorChain.copy$default(chain, 0, exchange, null, 61).proceed(chain.request);
        } catch (Throwable thrown) {
            // Rethrows every throwable, including a checked IOException, without wrapping it.
            // sneakyThrow never returns normally.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
