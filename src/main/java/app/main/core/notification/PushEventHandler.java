package app.main.core.notification;

import a.a.u3;

import syvitix.bkm.appupdatechecker.Activities.MyApplication;

/**
 * Push handler for a notification that arrives while the app is in front. The notification is
 * shown as usual; the web screen opens only when the user taps it (PushNotificationHandler).
 */
public class PushEventHandler implements u3.ForegroundHandler {
    public final MyApplication app;

    public PushEventHandler(MyApplication app) {
        this.app = app;
    }

    @Override
    public void notificationWillShowInForeground(String title, String body) {
    }
}
