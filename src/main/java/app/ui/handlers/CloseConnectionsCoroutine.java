/*
 * Evicts the connection pool of the client held in ApiClient's config, in a single pass because
 * invokeSuspend never suspends. invoke builds a fresh instance through create, runs it directly
 * and returns Unit.
 */
package app.ui.handlers;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import net.ellazo.ApiClient;

public final class CloseConnectionsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    @Override
    public final Object invokeSuspend(Object result) {
        // Closes the idle connections of the pack server's client; connections in use stay open.
        ApiClient.getInstance().config.client.connectionPool().evictAll();
        return Unit.INSTANCE;
    }

    public CloseConnectionsCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Always passes 2 as the arity, matching the two arguments invoke receives; the scope
        // argument is ignored.
        return new CloseConnectionsCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CloseConnectionsCoroutine coroutine = (CloseConnectionsCoroutine) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
