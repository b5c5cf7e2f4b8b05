/*
 * Sends a broadcast straight to AlarmReceiver and checks the notification it posts: the ticker and
 * title text, and a content intent that opens MainActivity.
 */
package com.torvovan.weightloss;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.torvovan.weightloss.alarm.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.torvovan.weightloss.Fixtures.context;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void theAlarmPostsAReminderThatOpensTheHomeScreen() {
        context().sendBroadcast(new Intent(context(), AlarmReceiver.class));
        // The broadcast is delivered on the main looper, so it has to be run before any
        // notification can be found.
        idleMainLooper();
        NotificationManager manager = context().getSystemService(NotificationManager.class);
        // The notification is looked up by the id R.layout.activity_main, the id under which the
        // receiver posts it.
        Notification notification = shadowOf(manager).getNotification(R.layout.activity_main);
        assertEquals("Weight assistant reminder", notification.tickerText.toString());
        assertEquals("Weight assistant reminder", shadowOf(notification).getContentTitle().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
