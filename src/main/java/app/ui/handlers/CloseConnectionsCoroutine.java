package app.ui.handlers;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.http.PoolHandle;
import app.http.connection.ConnectionRegistry;
import app.http.connection.PooledConnection;
import app.http.util.IoUtils;
import kotlin.Unit;
import app.tasks.AppContextHolder;
import com.calnebex.jampad.JamPad;

import java.net.Socket;
import java.util.Iterator;

public final class CloseConnectionsCoroutine extends SuspendLambda implements Function2 {

    // Closes the sockets of pooled connections that carry no calls
    @Override
    public final Object invokeSuspend(Object result) {
        Context appContext = JamPad.appContext;
        ConnectionRegistry registry = (ConnectionRegistry) ((PoolHandle) AppContextHolder.getComponent().httpClient.connectionPool).delegate.pool;
        Iterator iterator = registry.connections.iterator();
        while (iterator.hasNext()) {
            PooledConnection connection = (PooledConnection) iterator.next();
            Socket socket;
            // The idle check, the removal and the noNewExchanges flag are applied together under
            // the connection's lock. A connection is therefore evicted only while it holds no
            // calls.
            synchronized (connection) {
                if (connection.calls.isEmpty()) {
                    iterator.remove();
                    connection.noNewExchanges = true;
                    // The socket is closed after the lock is released, so a slow close does not
                    // hold up others waiting on this connection.
                    socket = connection.socket;
                } else {
                    socket = null;
                }
            }
            if (socket == null) {
                continue;
            }
            IoUtils.closeQuietly(socket);
        }
        // Connections that still carry calls stay in the pool. Scheduled cleanup is cancelled only
        // once none remain.
        if (registry.connections.isEmpty()) {
            registry.cleanupQueue.cancelAll();
        }
        return Unit.INSTANCE;
    }

    public CloseConnectionsCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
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
