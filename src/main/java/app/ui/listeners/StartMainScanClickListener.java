/*
 * Calls launchMode(2) on StartMainActivity, after the same 2000 ms debounce that the menu button
 * uses.
 */
package app.ui.listeners;

import android.os.SystemClock;
import android.view.View;

import java.util.Objects;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanApksActivity;
import syvitix.bkm.appupdatechecker.Activities.StartMainActivity;

public final class StartMainScanClickListener implements View.OnClickListener {
    public final StartMainActivity activity;

    @Override
    public final void onClick(View v) {
        StartMainActivity start_main = this.activity;
        Objects.requireNonNull(start_main);
        if (SystemClock.elapsedRealtime() - start_main.lastClickTime < 2000) {
            return;
        }
        start_main.lastClickTime = SystemClock.elapsedRealtime();
        // Zeroes the scan screen's static backPressCount before launchMode(2) runs.
        SYVITIX_ScanApksActivity.backPressCount = 0;
        start_main.launchMode(2);
    }

    public StartMainScanClickListener(StartMainActivity startMainActivity) {
        this.activity = startMainActivity;
    }
}
