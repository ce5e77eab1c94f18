/*
 * Two collectors in one class, chosen by kind.
 */
package app.datastore

import app.stream.AtomicHolder
import app.stream.Wrapper
import kotlinx.coroutines.flow.FlowCollector

class StateUnwrapCollector(val kind: Int, val delegate: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?): Unit {
        when (kind) {
            0 -> {
                val storeState = value as StoreState
                // Kind 0 unwraps each StoreState: Data sends its value on to the delegate
                // collector, ReadFailure and ErrorState rethrow their stored cause so the
                // collector sees the error, and Uninitialized throws IllegalStateException.
                if (storeState is ReadFailure) {
                    throw storeState.cause;
                }
                if (storeState is ErrorState) {
                    throw storeState.cause;
                } else if (storeState !is Data) {
                    if (storeState is Uninitialized) {
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542".toString());
                    } else {
                        throw NoWhenBranchMatchedException()
                    }
                } else {
                    (delegate as FlowCollector<Any?>).emit(storeState.value);
                    return
                }
            }
            else -> {
                // Any other kind keeps only the newest Wrapper in the holder's latest, overwriting
                // the one before on each emit.
                val snapshot = value as Wrapper
                (delegate as AtomicHolder).latest.set(snapshot);
            }
        }
    }
}
