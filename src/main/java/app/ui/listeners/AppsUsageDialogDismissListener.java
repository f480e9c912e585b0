/*
 * Closes the dialog handed to its constructor each time the view carrying this listener is
 * clicked.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_AppsUsageActivity;

/**
 * Dismisses the apps usage dialog.
 */
public class AppsUsageDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public AppsUsageDialogDismissListener(SYVITIX_AppsUsageActivity host, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Every click calls dismiss on the same dialog, so repeated clicks reach the same
        // instance.
        dialog.dismiss();
    }
}
