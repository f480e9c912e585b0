/*
 * Posts a notification when the broadcast arrives. Tapping it opens SYVITIX_SplashActivity. The
 * text comes from the R.string.noti resource, shown in an expandable big-text style. On Android
 * 8.0 and later, a high-importance channel is created and assigned before posting. The alarm set
 * in AppKillObserverService delivers this broadcast.
 */
package syvitix.bkm.appupdatechecker.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.R;

public class NotificationPublisher extends BroadcastReceiver {
    public NotificationPublisher() {
    }
    @Override
    public void onReceive(Context context, Intent intent) {


        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context.getApplicationContext(), "notify_001");
        Intent splashIntent = new Intent(context.getApplicationContext(), SYVITIX_SplashActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, splashIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(context.getResources().getString(R.string.noti));
        // In the expanded view, the big-text title and summary take the place of the content title
        // and text set further down.
        bigText.setBigContentTitle("App Update");
        bigText.setSummaryText(context.getResources().getString(R.string.noti));

        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentTitle("Notification Title");
        mBuilder.setContentText("Notification text");
        mBuilder.setStyle(bigText);
        // Auto-cancel removes the notification once the user taps it.
        mBuilder.setAutoCancel(true);

        NotificationManager mNotificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels only exist from API 26 on. Creating a channel whose id already exists does not
        // reset settings the user has changed, so repeating this on every broadcast is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("Your_channel_id", "Channel human readable title", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(notificationChannel);
            mBuilder.setChannelId("Your_channel_id");
        }
        // The fixed id 0 means each new post replaces any earlier notification from this receiver.
        mNotificationManager.notify(0, mBuilder.build());
    }
}
