package com.calnebex.jampad.ext

import A.A_2
import A.B_2
import A.r_2
import A.x_2
import B.c_2
import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import app.billing.AppFlags
import channels.NotificationChannels
import com.facebook.internal.D_2
import com.calnebex.jampad.R
import com.calnebex.jampad.activities.StartupActivity
import helpers.ChannelHelper

class NotificationReceiver : BroadcastReceiver(){

    override fun onReceive(context: Context?, intent: Intent?) {
        // Without a context or the POST_NOTIFICATIONS grant nothing is shown and no further delay
        // is passed on below.
        if(context != null && c_2.a(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ChannelHelper.prepare()
                val notificationChannel = NotificationChannels.create()
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // The channel is created only when it is not found, so repeated broadcasts reuse
                // the existing one.
                if(NotificationChannels.find(notificationManager) == null){
                    notificationManager.createNotificationChannel(notificationChannel)
                }
            }

            // Number of notifications shown so far, used to rotate the message and the delay
            val counter = AppFlags.notificationCounter
            val v = AppFlags.getPreferences(context).getInt(counter.e as String, counter.a)
            val messages = context.resources.getStringArray(R.array.notification_message)
            // Rotates through the messages by counter, e.g. 3 messages and v = 4 gives
            // messages[1].
            val message = messages[v % messages.size]

            val appName = context.getString(R.string.app_name)
            val builder = r_2(context, "JP_CHANNEL")
            builder.p.icon = R.drawable.ic_notification
            builder.e = r_2.b(appName)
            builder.f = r_2.b(message)
            builder.c()
            // FLAG_IMMUTABLE exists only from API 23, so older versions pass no flags.
            builder.g = PendingIntent.getActivity(context, 0, Intent(context, StartupActivity::class.java), if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
            builder.i = 1

            val managerCompat = B_2(context)
            val notification = builder.a()
            val extras = notification.extras
            if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
                // Delivered through the side channel instead of the system notification manager
                val task = x_2(context.packageName, notification)
                synchronized(B_2.f) {
                    if (B_2.g == null) {
                        B_2.g = A_2(context.applicationContext)
                    }
                    // The shared instance is created at most once, under the lock.
                    B_2.g.c.obtainMessage(0, task).sendToTarget()
                }
                // Fixed id 101, so each notification replaces the previous one.
                managerCompat.b.cancel(null, 101)
            } else {
                managerCompat.b.notify(null, 101, notification)
            }

            // The counter is stored only after the notification is built, so the next broadcast
            // picks the next message.
            val next = v + 1
            AppFlags.getHandler().post {
                AppFlags.getPreferences(context).edit().putInt(counter.e as String, next).apply()
            }
            // 24 h (86,400,000 ms) while the stored counter is still 0, 48 h (172,800,000 ms)
            // after that.
            D_2.Z0(context,
                (if(v < 1) 24 else 48) * 3600 * 1000L
            )
        }
    }
}
