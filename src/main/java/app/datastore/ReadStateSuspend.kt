/*
 * Runs one actor message: a ReadState returns at once on Data, calls readAndInit only from
 * Uninitialized or from the very ReadFailure it carries, and throws on ErrorState; a WriteMessage
 * goes to handleUpdate.
 */
package app.datastore

internal suspend fun DataStoreCore.readStateSuspend(message: Message) {
    if (message is ReadState) {
        val value = state.value
        if (value is Data) {
            return
        }
        if (value is ReadFailure) {
            if (value === message.failure) {
                readAndInit()
            }
        }else if (value == Uninitialized) {
            readAndInit()
        }else if (value is ErrorState) {
            throw IllegalStateException("Can't read in final state.".toString())
        }
    } else if (message is WriteMessage) {
        handleUpdate(message)
    }
}
