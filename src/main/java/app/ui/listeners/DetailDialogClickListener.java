/*
 * Handles the dialog button on the app detail screen. It always cancels the dialog first. Then,
 * subject to a 1.5-second debounce on the activity's lastUpdateTime, it resets the user apps
 * screen's backPressCount and passes the activity's context and packageName to
 * AdManager.showAdForApp.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_DetailOfAppsActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_UserInstalledAppsActivity;

/**
 * Cancels the dialog and, unless clicked within 1.5 s of the last time, hands the
 * activity's package to {@code AdManager.showAdForApp}.
 */
public final class DetailDialogClickListener implements View.OnClickListener {

    private final DetailOfAppsHolder owner;
    private final Dialog dialog;

    public DetailDialogClickListener(DetailOfAppsHolder holder, Dialog dialog) {
        this.owner = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        DetailOfAppsHolder holder = owner;
        Dialog dialog = this.dialog;
        // Cancelling comes before the debounce check, so even a dropped click closes the dialog.
        dialog.cancel();
        SYVITIX_DetailOfAppsActivity detailActivity = holder.activity;
        // Example: lastUpdateTime 5000 and now 6200 gives 1200 < 1500, so the ad step is skipped.
        if (SystemClock.elapsedRealtime() - detailActivity.lastUpdateTime < 1500) return;
        detailActivity.lastUpdateTime = SystemClock.elapsedRealtime();
        SYVITIX_UserInstalledAppsActivity.backPressCount = 0;
        AdManager.showAdForApp(holder.activity.context, holder.activity.packageName);
    }
}
