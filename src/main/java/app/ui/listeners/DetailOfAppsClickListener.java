/*
 * Shows the detail screen's permission list in a PermissionInfoDialog, or a no-permissions toast
 * when the list is empty. Taps within 1500 ms of the activity's lastUpdateTime are dropped.
 * Accepted taps also reset the user apps list's backPressCount, so the next tap there is offered
 * an ad.
 */
package app.ui.listeners;

import android.os.SystemClock;
import android.view.View;

import java.util.List;

import app.dialogs.PermissionInfoDialog;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_DetailOfAppsActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_UserInstalledAppsActivity;
import syvitix.bkm.appupdatechecker.R;

public class DetailOfAppsClickListener implements View.OnClickListener {

    public final SYVITIX_DetailOfAppsActivity activity;

    public DetailOfAppsClickListener(SYVITIX_DetailOfAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - activity.lastUpdateTime < 1500L) return;
        activity.lastUpdateTime = SystemClock.elapsedRealtime();
        SYVITIX_UserInstalledAppsActivity.backPressCount = 0;
        try {
            if (activity.permissionList.size() != 0) {
                PermissionInfoDialog dialog = new PermissionInfoDialog(activity.context,
                        activity.getResources().getString(R.string.title_intro),
                        0);
                List<String> permissions = activity.permissionList;
                // Cleared before the copy so the dialog shows exactly this list even if it started
                // with entries.
                dialog.permissions.clear();
                dialog.permissions.addAll(permissions);
                dialog.show();
            } else {
                AdManager.showToast(activity.context, activity.getResources().getString(R.string.no_per));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
