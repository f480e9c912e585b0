package app.ui.listeners;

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
        // what is stored. A missing key counts as false. The file is "sp" in private mode (0).
        activity.notifyActive = activity.context.getSharedPreferences("sp", 0).getBoolean("active_notify", false);

        SYVITIX_NotificationSettingActivity activity2 = notificationActivity;
        // Turning off shows detailLayout (0 is VISIBLE), and turning on hides it (8 is GONE).
        if (activity2.notifyActive) {
            activity2.notifyActive = false;
            activity2.saveBoolean("active_notify", false);
            notificationActivity.detailLayout.setVisibility(0);
            SYVITIX_NotificationSettingActivity activity3 = notificationActivity;
            activity3.statusSwitch.setImageResource(R.drawable.toggle_off);
        } else {
            activity2.notifyActive = true;
            activity2.saveBoolean("active_notify", true);
            notificationActivity.detailLayout.setVisibility(8);
            SYVITIX_NotificationSettingActivity activity4 = notificationActivity;
            activity4.statusSwitch.setImageResource(R.drawable.toggle_on);
        }
        // Runs after the field and the saved preference agree.
        notificationActivity.updateViews();
    }
}
