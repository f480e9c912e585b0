/*
 * Day choice of the repeat-interval picker. It closes the picker dialog, sets the notification
 * settings screen's repeat unit to Day, and rewrites its summary line.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_NotificationSettingActivity;

public class DayOptionClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final SYVITIX_NotificationSettingActivity activity;
    public DayOptionClickListener(SYVITIX_NotificationSettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // repeatType is set before the summary is built, so with repeatNo 3 the text reads Every 3
        // Day(s).
        activity.repeatType = "Day";
        activity.repeatTypeText.setText("Day");
        activity.repeatText.setText(app.util.NativeAdBinder.newStringBuilder("Every ")
                .append(activity.repeatNo).append(" ").append(activity.repeatType).append("(s)").toString());
    }
}
