/*
 * Confirm action of the uninstall dialog. It closes the dialog, then, if 1500 ms have passed on
 * the detail activity's lastUpdateTime, asks the system to uninstall that activity's packageName
 * and return the outcome under request code 102.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import java.util.Objects;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_DetailOfAppsActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_UserInstalledAppsActivity;

public final class UninstallConfirmListener implements View.OnClickListener {
    public final SYVITIX_DetailOfAppsActivity activity;
    public final Dialog dialog;

    public UninstallConfirmListener(SYVITIX_DetailOfAppsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        SYVITIX_DetailOfAppsActivity activity = this.activity;
        Dialog dialog = this.dialog;

        Objects.requireNonNull(activity);
        // The dialog is cancelled before the time check, so it closes even when the uninstall
        // launch is skipped.
        dialog.cancel();
        if (SystemClock.elapsedRealtime() - activity.lastUpdateTime >= 1500L) {
            activity.lastUpdateTime = SystemClock.elapsedRealtime();
            // The static backPressCount on the user apps screen is zeroed only when the uninstall
            // is actually launched.
            SYVITIX_UserInstalledAppsActivity.backPressCount = 0;
            String packageName = activity.packageName;
            Intent intent = new Intent("android.intent.action.UNINSTALL_PACKAGE");
            intent.setData(Uri.parse("package:" + packageName));
            // EXTRA_RETURN_RESULT makes the system uninstaller report success or failure back to
            // onActivityResult.
            intent.putExtra("android.intent.extra.RETURN_RESULT", true);
            activity.startActivityForResult(intent, 102);
        }
    }
}
