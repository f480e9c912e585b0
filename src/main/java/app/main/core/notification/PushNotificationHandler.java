package app.main.core.notification;

import android.content.Intent;

import a.a.u3;

import syvitix.bkm.appupdatechecker.Activities.MyApplication;
import syvitix.bkm.appupdatechecker.notification.SYVITIX_WebActivity;

/**
 * Push "notification opened" handler: the pushed link opens in the app's web screen, which reads
 * the extras "link" and "type".
 */
public class PushNotificationHandler implements u3.OpenedHandler {
    public final MyApplication app;

    public PushNotificationHandler(MyApplication app) {
        this.app = app;
    }

    @Override
    public void notificationOpened(String link, String type) {
        // Started from the application context, so it needs a new task.
        Intent intent = new Intent(app, SYVITIX_WebActivity.class);
        intent.putExtra("link", link);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }
}
