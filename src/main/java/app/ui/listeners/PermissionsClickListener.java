/*
 * Shows the permissions of the app on App_info_Activity in a PermissionInfoDialog, or a toast when
 * the list is empty. A 1500 ms debounce is stored in lastAdTime.
 */
package app.ui.listeners;

import android.os.SystemClock;
import android.view.View;

import app.dialogs.PermissionInfoDialog;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.App_info_Activity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SystemInstalledAppsActivity;
import syvitix.bkm.appupdatechecker.R;

public class PermissionsClickListener implements View.OnClickListener {
    public final App_info_Activity activity;

    public PermissionsClickListener(App_info_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - activity.lastAdTime < 1500) {
            return;
        }
        activity.lastAdTime = SystemClock.elapsedRealtime();
        // The system-apps screen's static back-press counter is reset on every accepted tap.
        SYVITIX_SystemInstalledAppsActivity.backPressCount = 0;
        // Any exception while building or showing the dialog is printed and swallowed. The
        // debounce time is already stored, so the next tap must still wait 1500 ms.
        try {
            if (activity.permissionList.size() != 0) {
                PermissionInfoDialog dialog = new PermissionInfoDialog(activity.context, activity.getResources().getString(R.string.title_intro), 0);
                // The dialog's list is cleared before copying, so it ends with exactly the
                // activity's entries in their order, whatever the constructor put there.
                dialog.permissions.clear();
                dialog.permissions.addAll(activity.permissionList);
                dialog.show();
            } else {
                AdManager.showToast(activity.context, activity.getResources().getString(R.string.no_per));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
