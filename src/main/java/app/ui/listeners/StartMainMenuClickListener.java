/*
 * Calls launchMode(1) on StartMainActivity when tapped, dropping taps that come within 2000 ms of
 * the activity's lastClickTime.
 */
package app.ui.listeners;

import android.os.SystemClock;
import android.view.View;

import java.util.Objects;

import syvitix.bkm.appupdatechecker.Activities.StartMainActivity;

public final class StartMainMenuClickListener implements View.OnClickListener {
    public final StartMainActivity activity;

    @Override
    public final void onClick(View v) {
        StartMainActivity start_main = this.activity;
        Objects.requireNonNull(start_main);
        // StartMainScanClickListener also writes lastClickTime, so the two buttons share one 2000
        // ms window.
        if (SystemClock.elapsedRealtime() - start_main.lastClickTime < 2000) {
            return;
        }
        start_main.lastClickTime = SystemClock.elapsedRealtime();
        start_main.launchMode(1);
    }

    public StartMainMenuClickListener(StartMainActivity startMainActivity) {
        this.activity = startMainActivity;
    }
}
