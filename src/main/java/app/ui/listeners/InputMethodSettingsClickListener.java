/*
 * Opens the system input method settings through NativeAdBinder.launchSettings with the splash
 * app-open flag and "1". It is debounced by the timestamp shared with the other Setting_Tools
 * listeners.
 */
package app.ui.listeners;

import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import app.util.NativeAdBinder;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.Activities.Setting_Tools;
import syvitix.bkm.appupdatechecker.Activities.StartMainActivity;

/**
 * Opens the input method settings ({@code ACTION_INPUT_METHOD_SETTINGS})
 * via {@link NativeAdBinder#launchSettings}.
 */
public final class InputMethodSettingsClickListener implements View.OnClickListener {

    private final Setting_Tools settingsActivity;

    public InputMethodSettingsClickListener(Setting_Tools settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onClick(View v) {
        // launchCount is reset before the debounce here, unlike in the other Setting_Tools
        // listeners, so even a dropped click zeroes it.
        StartMainActivity.launchCount = 0;
        // Example: last 3000 and now 4000 gives 1000 < 2000, so the launch is skipped and
        // timestamp keeps 3000.
        if (SystemClock.elapsedRealtime() - settingsActivity.timestamp < 2000) return;
        settingsActivity.timestamp = SystemClock.elapsedRealtime();
        NativeAdBinder.launchSettings(SYVITIX_SplashActivity.appOpenSettingToolsFlag, "1",
                Settings.ACTION_INPUT_METHOD_SETTINGS, settingsActivity);
    }
}
