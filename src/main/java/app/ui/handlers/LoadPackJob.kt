/*
 * Calls downloadMidi on the loading activity's pack with the application context.
 */
package app.ui.handlers

import com.calnebex.jampad.activities.LoadingActivity

suspend
fun loadPackJob(activity: LoadingActivity){
    activity.pack.downloadMidi(activity.applicationContext)
}
