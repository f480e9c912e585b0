/*
 * Debounces clicks on StartMainActivity with a 2000 ms window stored in lastClickTime, then calls
 * navigate(3).
 */
package app.ui.listeners;

import android.os.SystemClock;
import android.view.View;

import java.util.Objects;

import syvitix.bkm.appupdatechecker.Activities.StartMainActivity;

public final class StartMainClickListener implements View.OnClickListener {
    public final StartMainActivity instance;

    public StartMainClickListener(StartMainActivity startMainActivity) {
        this.instance = startMainActivity;
    }

    @Override
    public final void onClick(View view) {
        StartMainActivity startMainActivity = this.instance;
        Objects.requireNonNull(startMainActivity);
        // The window is 2000 ms here. Taps at 5000 and 6800 differ by 1800, so the second one is
        // dropped and lastClickTime keeps 5000.
        if (SystemClock.elapsedRealtime() - startMainActivity.lastClickTime < 2000) {
            return;
        }
        startMainActivity.lastClickTime = SystemClock.elapsedRealtime();
        startMainActivity.navigate(3);
    }
}
