/*
 * Confirms a typed repeat interval on the notification settings screen by copying the input into
 * the activity's labels and then closing the dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.util.NativeAdBinder;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_NotificationSettingActivity;

public class NotificationIntervalClickListener implements View.OnClickListener {
    public final SYVITIX_NotificationSettingActivity activity;
    public final EditText input;
    public final Dialog dialog;

    public NotificationIntervalClickListener(SYVITIX_NotificationSettingActivity activity, EditText input, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // An empty field is ignored entirely, so tapping with nothing typed keeps the dialog open
        // and leaves repeatNo unchanged.
        if (!input.getText().toString().equalsIgnoreCase("")) {
            if (input.getText().toString().length() == 0) {
                activity.repeatNo = Integer.toString(1);
                activity.repeatNoText.setText(activity.repeatNo);

                activity.repeatText.setText(NativeAdBinder.newStringBuilder("Every ").append(activity.repeatNo).append(" ").append(activity.repeatType).toString());
            } else {
                // Only outer whitespace is trimmed and the value stays a string; for example, " 3
                // " becomes repeatNo "3" and repeatText "Every 3 " followed by repeatType.
                activity.repeatNo = input.getText().toString().trim();
                activity.repeatNoText.setText(activity.repeatNo);

                activity.repeatText.setText(NativeAdBinder.newStringBuilder("Every ").append(activity.repeatNo).append(" ").append(activity.repeatType).toString());
                // Both labels are updated before the dialog closes, so the new interval is already
                // on screen when it disappears.
                dialog.dismiss();
            }

        }
    }
}
