/*
 * Starts a prepared intent from the scan-detail screen. A 1500 ms debounce is kept in the
 * activity's totalUsage field.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_AppsUsageActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanApksActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanDetailAppsActivity;

public class IntentStartClickListener implements View.OnClickListener {
    public final SYVITIX_ScanDetailAppsActivity activity;
    public final Intent intent;
    public IntentStartClickListener(SYVITIX_ScanDetailAppsActivity scanDetailAppsActivity, Intent intent) {
        this.activity = scanDetailAppsActivity;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        // totalUsage holds the last accepted tap in elapsedRealtime milliseconds. A tap at 11000
        // after one at 10000 gives 1000 < 1500 and is dropped; elapsedRealtime is unaffected by
        // wall-clock changes.
        if (SystemClock.elapsedRealtime() - activity.totalUsage < 1500) {
            return;
        }
        activity.totalUsage = SystemClock.elapsedRealtime();
        // The static back-press counters of the usage and scan-APK screens are reset before
        // leaving.
        SYVITIX_AppsUsageActivity.backPressCount = 0;
        SYVITIX_ScanApksActivity.backPressCount = 0;
        activity.startActivity(intent);
    }

}
