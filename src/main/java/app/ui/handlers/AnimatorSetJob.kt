/*
 * Runs an AnimatorStartCoroutine built from the given set as the block of withContext on the main
 * dispatcher, suspending until it returns.
 */
package app.ui.handlers

import android.animation.AnimatorSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun animatorSetJob(animatorSet: AnimatorSet){
    @Suppress("UNCHECKED_CAST")
    withContext(Dispatchers.Main, AnimatorStartCoroutine(animatorSet, null) as suspend CoroutineScope.() -> Unit)
}
