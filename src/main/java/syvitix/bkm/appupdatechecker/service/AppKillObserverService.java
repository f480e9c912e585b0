/*
 * Schedules a single notification broadcast five minutes after the app's task is removed from
 * recents. The default shared preferences flag "hasShownNotification" is set when the alarm is
 * scheduled, not when the notification appears. On any later task removal the service just stops
 * itself. The alarm targets NotificationPublisher, which builds and posts the notification.
 */
package syvitix.bkm.appupdatechecker.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

public class AppKillObserverService extends Service {
    public AppKillObserverService() {
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("TAG1234", "onCreate: service start");

    }
    @Override

    public void onTaskRemoved(Intent rootIntent) {
        Log.i("TAG1234", "onTaskRemoved: ");
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to false, so the first task removal after install schedules the alarm.
        boolean isNotiShown = sharedPrefs.getBoolean("hasShownNotification", false);
        if (!isNotiShown){
            Intent intent = new Intent(getApplicationContext(), NotificationPublisher.class);

            PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 15, intent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // 5 * 60 * 1000 = 300000 ms, so the alarm fires five minutes from now.
            long timeToStart = System.currentTimeMillis() + (5 * 60 * 1000);
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeToStart, alarmIntent);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putBoolean("hasShownNotification", true);
            // commit() writes synchronously, so the flag is on disk before the process may be
            // killed.
            editor.commit();
        }
        else {
            // Returning here skips super.onTaskRemoved.
            stopSelf();
            return;
        }

        super.onTaskRemoved(rootIntent);
    }

}
