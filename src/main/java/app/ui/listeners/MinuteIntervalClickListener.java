package app.ui.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.util.NativeAdBinder;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_NotificationSettingActivity;

/**
 * Closes the dialog, sets the repeat type to "Minute" and updates the repeat texts.
 */
public class MinuteIntervalClickListener implements View.OnClickListener {
    private final SYVITIX_NotificationSettingActivity activity;
    private final Dialog dialog;

    public MinuteIntervalClickListener(SYVITIX_NotificationSettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Set before building the text so the summary uses the new type.
        activity.repeatType = "Minute";
        activity.repeatTypeText.setText("Minute");

        TextView textView = activity.repeatText;
        // With repeatNo 5, the appended part reads "5 Minute(s)" after the prefix given to
        // newStringBuilder.
        StringBuilder sb = NativeAdBinder.newStringBuilder("Every ");
        sb.append(activity.repeatNo);
        sb.append(" ");
        sb.append(activity.repeatType);
        sb.append("(s)");
        textView.setText(sb.toString());
    }
}
