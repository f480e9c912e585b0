/*
 * Sends a back press to the user installed apps screen, ignoring taps that come within 1500 ms of
 * the last accepted one.
 */
package app.ui.listeners;

import android.os.SystemClock;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_UserInstalledAppsActivity;

/**
 * Provides debounced click handling for the back navigation button.
 */
public final class UserInstalledBackClickListener implements View.OnClickListener {
    public final SYVITIX_UserInstalledAppsActivity activity;

    public UserInstalledBackClickListener(SYVITIX_UserInstalledAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SYVITIX_UserInstalledAppsActivity activity = this.activity;
        // The timestamp is kept in the activity's lastAdShownTime field, so a tap at 10,000 ms
        // blocks taps until 11,500 ms.
        if (SystemClock.elapsedRealtime() - activity.lastAdShownTime < 1500) {
            return;
        }
        activity.lastAdShownTime = SystemClock.elapsedRealtime();
        activity.onBackPressed();
    }
}
