/*
 * Closes the dialog given to the constructor whenever the view carrying this listener is clicked.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_NotificationSettingActivity;

/**
 * Dismisses the notification settings dialog.
 */
public class NotificationSettingDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public NotificationSettingDialogDismissListener(SYVITIX_NotificationSettingActivity host, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Every click dismisses the same stored dialog, including clicks after it is already
        // closed.
        dialog.dismiss();
    }
}
