/*
 * Dialog option that switches the notification repeat unit to Week: it dismisses the dialog,
 * stores the unit on the activity and refreshes the unit label and the summary text.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_NotificationSettingActivity;

public class WeekFrequencyClickListener implements android.view.View.OnClickListener {

	public final SYVITIX_NotificationSettingActivity activity;
	public final Dialog dialog;

	public WeekFrequencyClickListener(SYVITIX_NotificationSettingActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.repeatType = "Week";
		activity.repeatTypeText.setText("Week");
		// With repeatNo 2 the summary reads "Every 2 Week(s)".
		activity.repeatText.setText(new StringBuilder().append("Every ")
				.append(activity.repeatNo).append(" ")
				.append(activity.repeatType).append("(s)").toString());
	}
}
