/*
 * Shows the dialog's claim button after waiting revealDelay twice, with 5000 ms more between the
 * waits when the activity is not resumed.
 */
package app.rensatro

import android.view.View
import app.core.FullscreenActivity
import kotlinx.coroutines.delay

class ViewRevealCoroutine(
    private val packPickerDialog: PackPickerDialog
) {

    suspend fun run() {
        // For example, slot 1 waits 3000 ms in total and slot 0 waits 4000 ms.
        val revealDelay = if (packPickerDialog.slot > 0) 1500L else 2000L
        delay(revealDelay)

        // Wait longer while the activity is not resumed
        if (!FullscreenActivity.current!!.isResumed()) {
            delay(5000L)
        }

        delay(revealDelay)
        packPickerDialog.claimButton.visibility = View.VISIBLE
    }
}
