/*
 * Dialog option that sets the notification repeat unit to Month: it closes the dialog, stores the
 * unit on the activity and rewrites both labels.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_NotificationSettingActivity;

public class MonthFrequencyClickListener implements android.view.View.OnClickListener {

	public final SYVITIX_NotificationSettingActivity activity;
	public final Dialog dialog;

	public MonthFrequencyClickListener(SYVITIX_NotificationSettingActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.repeatType = "Month";
		activity.repeatTypeText.setText("Month");
		// Built from repeatNo and the new repeatType, so repeatNo 3 gives "Every 3 Month(s)".
		activity.repeatText.setText(new StringBuilder().append("Every ").append(activity.repeatNo).append(" ").append(activity.repeatType).append("(s)").toString());
	}
}
