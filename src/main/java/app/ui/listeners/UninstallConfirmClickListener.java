/*
 * Turns a tap on the dialog's confirm button into a system uninstall request for the activity's
 * package, which it reaches through the owning listener. Every tap cancels the dialog, but the
 * request is only sent when at least 1500 ms have passed since activity.lastAdTime, and the tap
 * then resets that time.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.App_info_Activity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SystemInstalledAppsActivity;

/**
 * Confirm button of the App_info_Activity uninstall dialog. It closes the dialog and asks the
 * system to uninstall the package; App_info_Activity handles the result under request code 102.
 */
public final class UninstallConfirmClickListener implements View.OnClickListener {
    public final AppInfoUninstallClickListener owner;
    public final Dialog dialog;

    public UninstallConfirmClickListener(AppInfoUninstallClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        App_info_Activity activity = owner.activity;
        dialog.cancel();
        // elapsedRealtime is not affected by wall-clock changes. A tap 800 ms after the last
        // accepted one is dropped, since 800 < 1500.
        if (SystemClock.elapsedRealtime() - activity.lastAdTime >= 1500L) {
            activity.lastAdTime = SystemClock.elapsedRealtime();
            SYVITIX_SystemInstalledAppsActivity.backPressCount = 0;
            Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
            intent.setData(Uri.parse("package:" + activity.packageName));
            // Asks the system to report whether the uninstall succeeded.
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            activity.startActivityForResult(intent, 102);
        }
    }
}
