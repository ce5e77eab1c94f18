/*
 * For a WriteMessage still queued when the DataStore scope ends, hands its ack an e7.u_2 of false
 * and the cause, or a new CancellationException when the cause is null; other messages are
 * ignored.
 */
package app.datastore

import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

object CancelScopeHandler : Lambda<Unit>(2),
    Function2<Message, Throwable?, Unit> {

    override fun invoke(msg: Message, cause: Throwable?
    ) {
        if (msg is WriteMessage) {
            (msg.ack as e7.s_2).R(
                e7.u_2(
                    false,
                    cause
                        ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                )
            )
        }
    }
}
