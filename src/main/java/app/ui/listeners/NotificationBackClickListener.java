/*
 * Gives the notification-settings back control the same behaviour as the system back action by
 * calling the activity's onBackPressed.
 */
package app.ui.listeners;

import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_NotificationSettingActivity;

public class NotificationBackClickListener implements View.OnClickListener {

    public final SYVITIX_NotificationSettingActivity activity;

    public NotificationBackClickListener(SYVITIX_NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
