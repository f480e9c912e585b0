package app.update.checker.listeners;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_DetailOfAppsActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_UserInstalledAppsActivity;

/**
 * Open button of the app-detail screen: launches the app, ignoring taps within 1500 ms of the
 * last accepted one on the screen's buttons.
 */
public class OpenAppClickListener implements View.OnClickListener {
    public final SYVITIX_DetailOfAppsActivity activity;
    public final Intent launchIntent;

    public OpenAppClickListener(SYVITIX_DetailOfAppsActivity activity, Intent launchIntent) {
        this.activity = activity;
        this.launchIntent = launchIntent;
    }

    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - activity.lastUpdateTime < 1500L) return;
        activity.lastUpdateTime = SystemClock.elapsedRealtime();
        // The user apps list's back counter restarts before the app opens.
        SYVITIX_UserInstalledAppsActivity.backPressCount = 0;
        activity.startActivity(launchIntent);
    }
}
