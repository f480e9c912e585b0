/*
 * Confirm button of the dialog shown by UpdateDialogListener. It closes the dialog, then, unless
 * the last accepted tap was under 1500 ms ago, resets the scan-APK back-press counter and calls
 * AdManager.showAdForApp for the activity's package.
 */
package app.ui.listeners;

import common.ads.AdManager;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;

import java.util.Objects;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanApksActivity;

public final class ScanConfirmClickListener implements View.OnClickListener {
    public final UpdateDialogListener instance;
    public final Dialog dialog;

    public ScanConfirmClickListener(UpdateDialogListener updateDialogListener, Dialog dialog) {
        this.instance = updateDialogListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        UpdateDialogListener updateDialogListener = this.instance;
        Dialog dialog = this.dialog;
        Objects.requireNonNull(updateDialogListener);
        // The dialog is cancelled before the debounce check, so even a dropped tap closes it.
        dialog.cancel();
        if (SystemClock.elapsedRealtime() - updateDialogListener.activity.totalUsage < 1500) {
            return;
        }
        // The accepted tap's time, in elapsedRealtime milliseconds, becomes the new reference for
        // the 1500 ms window.
        updateDialogListener.activity.totalUsage = SystemClock.elapsedRealtime();
        SYVITIX_ScanApksActivity.backPressCount = 0;
        AdManager.showAdForApp(updateDialogListener.activity.context, updateDialogListener.activity.packageName);
    }
}
