/*
 * Sends a back-button click on the detail screen to onBackPressed at most once per 1500 ms. It
 * uses the activity's lastUpdateTime, which UninstallConfirmListener also reads and writes, so the
 * two share one debounce window.
 */
package app.ui.listeners;

import android.os.SystemClock;
import android.view.View;

import java.util.Objects;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_DetailOfAppsActivity;

public final class BackPressClickListener implements View.OnClickListener {
    public final SYVITIX_DetailOfAppsActivity activity;

    public BackPressClickListener(SYVITIX_DetailOfAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SYVITIX_DetailOfAppsActivity activity = this.activity;

        Objects.requireNonNull(activity);
        // For example, with lastUpdateTime at 10000, a click at 11000 gives 1000 and is ignored,
        // while a click at 11600 gives 1600, so the new time is stored and the screen goes back.
        if (SystemClock.elapsedRealtime() - activity.lastUpdateTime >= 1500L) {
            activity.lastUpdateTime = SystemClock.elapsedRealtime();
            activity.onBackPressed();
        }
    }
}
