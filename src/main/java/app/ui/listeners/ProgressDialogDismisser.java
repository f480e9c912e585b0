/*
 * Closes SYVITIX_MainActivity's loadingDialog when it exists and is showing. Any exception is
 * printed rather than thrown.
 */
package app.ui.listeners;

import android.app.ProgressDialog;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_MainActivity;

/**
 * Dismisses the loading dialog of {@code SYVITIX_MainActivity} if it is showing.
 */
public class ProgressDialogDismisser implements Runnable {
    private final SYVITIX_MainActivity activity;

    public ProgressDialogDismisser(SYVITIX_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            ProgressDialog loadingDialog = activity.loadingDialog;
            // The null and isShowing checks make a run before the dialog exists, or a second run,
            // do nothing.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
