package app.coroutines.select

import app.div.core.CoroutineJobs
import app.coroutines.select.m0_2
import kotlinx.coroutines.Incomplete
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.selects.SelectImplementation
import kotlinx.coroutines.selects.SelectInstance

// Reference to JobSupport.registerSelectForOnJoin with its body written out in place.
object SelectOnJoinRegistrar : (Any?, Any?, Any?) -> Unit {
    /**
     * Loop until the job is complete or startInternal returns a non-negative result. A negative
     * result means the state changed underneath, so the state is read again.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val job = p1 as JobSupport
        val select = p2 as SelectInstance<*>
        // Joining waits only for a job that is still incomplete once it has been started.
        var mustWait = false
        while (true) {
            val state = job._state.value
            if (state !is Incomplete) {
                break
            }
            if (job.startInternal(state) >= 0) {
                mustWait = true
                break
            }
        }
        // A job that is already complete gives the select its result at once, and no completion
        // handler is registered.
        if (!mustWait) {
            (select as SelectImplementation<*>).internalResult = Unit
        } else {
            val handle = CoroutineJobs.invokeOnCompletion(job, true, m0_2(job, select, 1))
            (select as SelectImplementation<*>).disposableHandleOrSegment = handle
        }
    }
}
