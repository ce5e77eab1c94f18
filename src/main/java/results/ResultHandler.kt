package results

/** Receives the failure of a request with the result data's payload (CallbackDispatcher kind 6). */
fun interface ResultHandler {
    fun onFailure(payload: Any?)
}
