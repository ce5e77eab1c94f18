/*
 * A provider that assembles a new CallContextProvider on every get, using four other providers:
 * two source handles, a pending source and an executor. The new object gets a fixed tag, its own
 * empty AtomicReference, both sources and the executor. It is then registered with the pending
 * source, so a callback runs once that source is ready.
 */
package di.providers;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import component.PendingSourceImpl;

import functions.CallContextProvider;

import callbacks.IndexedCallback;

import injection.PendingSource;
import injection.SourceHandle;

import provision.ValueProvider;

public final class ContextProviderFactory implements ValueProvider {
    public final ValueProvider executorProvider;
    public final ValueProvider firstProvider;
    public final ValueProvider secondProvider;
    public final ValueProvider thirdProvider;

    public ContextProviderFactory(ValueProvider first, ValueProvider second, ValueProvider third, ValueProvider executorSource) {
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.executorProvider = executorSource;
    }

    @Override
    public final Object get() {
        SourceHandle primarySource = (SourceHandle) firstProvider.get();
        SourceHandle secondarySource = (SourceHandle) secondProvider.get();
        PendingSource pendingSource = (PendingSource) thirdProvider.get();
        Executor executor = (Executor) executorProvider.get();
        CallContextProvider contextProvider = new CallContextProvider();
        contextProvider.tag = "FirebaseContextProvider";
        contextProvider.reference = new AtomicReference<>();
        contextProvider.primarySource = primarySource;
        contextProvider.secondarySource = secondarySource;
        contextProvider.executor = executor;
        ((PendingSourceImpl) pendingSource).whenReady(new IndexedCallback(17, contextProvider));
        return contextProvider;
    }
}
