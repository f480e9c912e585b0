/*
 * Schedules the update reminder alarm and posts its notification. scheduleAlarm and
 * scheduleRepeatingAlarm turn a target Calendar into an elapsed-realtime trigger and register a
 * broadcast back to this receiver under the reminder id. cancelReminder removes a matching alarm.
 * onReceive runs when an alarm fires and posts a notification only if "active_notify" in the "sp"
 * preferences is true.
 */
package syvitix.bkm.appupdatechecker.receiver;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_MainActivity;
import syvitix.bkm.appupdatechecker.R;

/**
 * Schedules, cancels and posts the update reminder. SYVITIX_BootReceiver is enabled only while an
 * alarm is scheduled, so reboot rescheduling follows that state.
 */
public class SYVITIX_AlarmReceiver extends BroadcastReceiver {
    /**
     * Both fields are reassigned by every method that uses them, so no state carries from one call
     * to the next.
     */
    public AlarmManager alarmManager;
    public PendingIntent pendingIntent;
    public void cancelReminder(Context context, int reminderId) {

        alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context,SYVITIX_AlarmReceiver.class);
        // This PendingIntent matches the one the schedule methods created, because the request
        // code and component are the same. Extras are not part of that match, so the cancel works
        // without the id extra.
        pendingIntent = PendingIntent.getBroadcast(context,reminderId, intent, PendingIntent.FLAG_IMMUTABLE);
        // This will cancel the alarm
        alarmManager.cancel(pendingIntent);
        context.getPackageManager().setComponentEnabledSetting(
                new ComponentName(context,SYVITIX_BootReceiver.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
    /**
     * The trigger time is the calendar's offset from now added to the elapsed-realtime clock. For
     * example, a calendar two hours ahead gives elapsedRealtime() + 7,200,000 ms. A calendar in
     * the past yields a time that has already passed, and AlarmManager fires that alarm right
     * away.
     */
    public void  scheduleAlarm(Context context, Calendar calendar, int reminderId){
        alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, SYVITIX_AlarmReceiver.class);
        intent.putExtra("Reminder_id_update", Integer.toString(reminderId));

        // FLAG_CANCEL_CURRENT replaces any existing pending intent with this request code, so the
        // extra just added is the one delivered.
        pendingIntent = PendingIntent.getBroadcast(context, reminderId,
                intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // ELAPSED_REALTIME does not wake a sleeping device, so the alarm is delivered when the
        // device next wakes.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME,
               SystemClock.elapsedRealtime() + (calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()),
                pendingIntent);
        ComponentName receiver = new ComponentName(context,SYVITIX_BootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Uses the same first trigger as scheduleAlarm, then repeats every repeatTime milliseconds.
     */
    public void scheduleRepeatingAlarm(Context context, Calendar calendar, int reminderId, long repeatTime){
        alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, SYVITIX_AlarmReceiver.class);
        intent.putExtra("Reminder_id_update", Integer.toString(reminderId));

        pendingIntent = PendingIntent.getBroadcast(context, reminderId
                , intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() +
                        (calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()),
                repeatTime,
                pendingIntent);

        ComponentName receiver = new ComponentName(context,  SYVITIX_BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        PendingIntent contentIntent = PendingIntent.getActivity(context, 1,
                new Intent(context, SYVITIX_MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        boolean active_notification = context.getSharedPreferences("sp", Context.MODE_PRIVATE)
                .getBoolean("active_notify", false);

        // When the flag is false the alarm fires without a notification, and a repeating alarm
        // stays scheduled.
        if (active_notification) {
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26. Creating a channel with an existing id
            // does not duplicate it, so running this on every alarm leaves a single channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("Reminder_id_update",
                        "Update Software Now",
                        NotificationManager.IMPORTANCE_DEFAULT);
                // Configure the notification channel.
                channel.setDescription("Channel description");
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, "Reminder_id_update");
            mBuilder.setAutoCancel(true);
            mBuilder.setContentIntent(contentIntent);
            mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setContentTitle("Scan your apps now");
            mBuilder.setContentText("Please check the google play apps");


            // The fixed id 950101 is the same number BootReceiver uses as the reminder id. Because
            // the id is fixed, each new reminder replaces the previous notification instead of
            // stacking.
            notificationManager.notify(950101, mBuilder.build());

        }

    }
}
