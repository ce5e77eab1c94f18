/*
 * Posts a reminder notification when the broadcast arrives and the app may post notifications,
 * then schedules the next reminder. A stored counter picks the message from a string array and
 * sets the next delay. The incremented count is written back through a post to AppFlags' handler,
 * and AppHelpers.scheduleReminder is given the delay. On Android O and later the channel is
 * created before any notification is built.
 */
package com.calnebex.jampad.ext

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.billing.AppFlags
import com.facebook.internal.AppHelpers
import com.calnebex.jampad.R
import com.calnebex.jampad.activities.StartupActivity

class NotificationReceiver : BroadcastReceiver(){

    override fun onReceive(context: Context?, intent: Intent?) {
        if(context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED){
            // Channels exist only from Android O, and the lookup stops repeated broadcasts from
            // creating the channel again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                if(notificationManager.getNotificationChannel(CHANNEL_ID) == null){
                    notificationManager.createNotificationChannel(notificationChannel)
                }
            }

            // Number of notifications shown so far, used to rotate the message and the delay
            val counter = AppFlags.notificationCounter
            val v = AppFlags.getPreferences(context).getInt(counter.e as String, counter.a)
            val messages = context.resources.getStringArray(R.array.notification_message)
            // The modulo cycles through the messages: with three messages, counts 0, 1, 2, 3 give
            // indices 0, 1, 2, 0.
            val message = messages[v % messages.size]

            val appName = context.getString(R.string.app_name)
            val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            builder.setSmallIcon(R.drawable.ic_notification)
            builder.setContentTitle(appName)
            builder.setContentText(message)
            builder.setAutoCancel(true)
            // FLAG_IMMUTABLE exists only from API 23, so older versions pass no flags; a tap opens
            // StartupActivity.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, Intent(context, StartupActivity::class.java), if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0))
            builder.setPriority(NotificationCompat.PRIORITY_HIGH)

            val managerCompat = NotificationManagerCompat.from(context)
            val notification = builder.build()
            // A fixed id means each new reminder replaces the previous one instead of stacking.
            managerCompat.notify(101, notification)

            // Storing the incremented count makes the next broadcast show the next message.
            val next = v + 1
            AppFlags.getHandler().post {
                AppFlags.getPreferences(context).edit().putInt(counter.e as String, next).apply()
            }
            // The first reminder waits 24 hours and later ones 48; for v = 0 that is 24 * 3600 *
            // 1000 = 86,400,000 ms, and the 1000L makes the final product a Long.
            AppHelpers.scheduleReminder(context,
                (if(v < 1) 24 else 48) * 3600 * 1000L
            )
        }
    }

    companion object {
        const val CHANNEL_ID = "JP_CHANNEL"
    }
}
