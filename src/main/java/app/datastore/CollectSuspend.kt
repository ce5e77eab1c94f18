/*
 * Streams store states into the collector through StateFilterFlow over state, seeded with the
 * current value; a non-Data state first offers a ReadState to readActor so a read begins.
 */
package app.datastore

import app.ads.OverlayWrapper
import app.stream.StateFilterFlow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun DataStoreCore.collectSuspend(collector: FlowCollector<Any?>) {
    val storeValue = state.value
    if ((storeValue is Data) == false) {
        readActor.offer(ReadState(storeValue))
    }
    OverlayWrapper(
        0,
        StateFilterFlow(
            state,
            Initializer(
                storeValue,
                null
            ),
            1
        )
    ).collectInto(collector)
}
