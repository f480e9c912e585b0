/*
 * Closes the uninstall confirmation dialog through cancel(). The setup in
 * UninstallDialogClickListener sets no cancel listener, so the click only closes the dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_DetailOfAppsActivity;

public final class UninstallCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public UninstallCancelListener(Dialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        String backAdMode = SYVITIX_DetailOfAppsActivity.backAdMode;
        dialog.cancel();
    }
}
