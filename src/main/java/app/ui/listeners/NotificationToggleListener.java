package app.ui.listeners;

import android.content.Context;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_NotificationSettingActivity;
import syvitix.bkm.appupdatechecker.R;

/**
 * Toggles the "active_notify" preference and refreshes the notification settings UI.
 */
public class NotificationToggleListener implements View.OnClickListener {
    private final SYVITIX_NotificationSettingActivity notificationActivity;

    public NotificationToggleListener(SYVITIX_NotificationSettingActivity notificationActivity) {
        this.notificationActivity = notificationActivity;
    }

    @Override
    public void onClick(View v) {
        SYVITIX_NotificationSettingActivity activity = notificationActivity;
        // The saved flag is re-read rather than trusting the field, so the toggle always flips
        // what is stored. A missing key counts as false. The file is "sp" in private mode.
        activity.notifyActive = activity.context.getSharedPreferences("sp", Context.MODE_PRIVATE).getBoolean("active_notify", false);

        SYVITIX_NotificationSettingActivity activity2 = notificationActivity;
        // Turning off shows detailLayout, and turning on hides it.
        if (activity2.notifyActive) {
            activity2.notifyActive = false;
            activity2.saveBoolean("active_notify", false);
            notificationActivity.detailLayout.setVisibility(View.VISIBLE);
            SYVITIX_NotificationSettingActivity activity3 = notificationActivity;
            activity3.statusSwitch.setImageResource(R.drawable.toggle_off);
        } else {
            activity2.notifyActive = true;
            activity2.saveBoolean("active_notify", true);
            notificationActivity.detailLayout.setVisibility(View.GONE);
            SYVITIX_NotificationSettingActivity activity4 = notificationActivity;
            activity4.statusSwitch.setImageResource(R.drawable.toggle_on);
        }
        // Runs after the field and the saved preference agree.
        notificationActivity.updateViews();
    }
}
