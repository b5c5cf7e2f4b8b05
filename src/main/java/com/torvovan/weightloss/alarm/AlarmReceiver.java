/*
 * Posts a reminder notification whenever its broadcast arrives, and tapping it opens MainActivity.
 * ID_NOTIFICATION reuses a layout resource id as the notification id, so each new reminder
 * replaces the previous one instead of adding another.
 */
package com.torvovan.weightloss.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvovan.weightloss.MainActivity;
import com.torvovan.weightloss.R;

public class AlarmReceiver extends BroadcastReceiver {

    private NotificationManager manager;
    public int ID_NOTIFICATION = R.layout.activity_main;




    @Override
    public void onReceive(Context context, Intent intent) {


        int icon = R.drawable.ic_launcher;

            try {

                CharSequence tickerText = "Weight assistant reminder";

                long when = System.currentTimeMillis();

                Notification notification = new Notification(icon, tickerText, when);

                Intent notificationIntent = new Intent(context, MainActivity.class);
                // A receiver has no activity task of its own, so the activity must be started in a
                // new task.
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0,notificationIntent, 0);


                notification.setLatestEventInfo(context, "Weight assistant reminder",  "Add the day weight", contentIntent);

                manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                                manager.notify(ID_NOTIFICATION, notification);

        } catch (Exception e) {
            // Any failure while building or posting the notification is printed and swallowed, so
            // onReceive still returns normally.
            e.printStackTrace();
        }

    }
}
