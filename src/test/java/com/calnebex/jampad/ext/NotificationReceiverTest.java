/*
 * Starting the splash schedules an alarm 24 hours out. Firing it without the notification
 * permission posts nothing and schedules no next alarm. With the permission granted and the splash
 * started again, two firings post messages 0 and 1 of the string array under id 101 on the
 * receiver's channel. Each firing schedules the next reminder, and after the second the next alarm
 * is 48 hours away.
 */
package com.calnebex.jampad.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.calnebex.jampad.R;
import com.calnebex.jampad.activities.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The splash schedules the reminder; each firing posts the next message and schedules the next reminder. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {
    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3600 * 1000L;

    @Test
    public void theSplashSchedulesAReminderThatPostsTheNextMessageWhenAllowed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(StartupActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        String[] messages = app.getResources().getStringArray(R.array.notification_message);

        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // While denied, the firing posts nothing and leaves no next alarm.
        fire(alarms, 24);
        assertEquals(0, shadowOf(notifications).size());
        assertNull(alarms.peekNextScheduledAlarm());

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The splash must run again, because the denied firing left no alarm to fire.
        Robolectric.buildActivity(StartupActivity.class).setup();
        for (int i = 0; i < 2; i++) {
            fire(alarms, 24);
            Notification posted = shadowOf(notifications).getNotification(101);
            // Each firing posts the next message in order.
            assertEquals(messages[i], posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals(NotificationReceiver.CHANNEL_ID, posted.getChannelId());
        }
        // After two firings the next reminder is 48 hours away, within a minute.
        assertEquals(48 * HOUR, alarms.peekNextScheduledAlarm().getTriggerAtMs() - SystemClock.elapsedRealtime(), 60000);
    }

    /** Checks the next alarm is due in that many hours, then fires it. */
    private static void fire(ShadowAlarmManager alarms, int hours) throws Exception {
        // Unlike peekNextScheduledAlarm, this removes the alarm from the shadow's list.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Allows 60 s of slack on the due time.
        assertEquals(hours * HOUR, alarm.getTriggerAtMs() - SystemClock.elapsedRealtime(), 60000);
        // Sends the alarm's PendingIntent to the receiver; idling then runs the main-thread work
        // it posts.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
