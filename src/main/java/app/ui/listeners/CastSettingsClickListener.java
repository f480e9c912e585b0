/*
 * Opens the system cast settings through NativeAdBinder.launchSettings with the splash screen's
 * app-open flag and "1". It shares the 2-second timestamp debounce with the other Setting_Tools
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

/** Opens the cast settings from Setting_Tools. */
public final class CastSettingsClickListener implements View.OnClickListener {

    private final Setting_Tools settingsActivity;

    public CastSettingsClickListener(Setting_Tools settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onClick(View v) {
        // Dropped clicks leave both timestamp and launchCount untouched. For example, last 4000
        // and now 5999 gives 1999 < 2000, so the click is skipped.
        if (SystemClock.elapsedRealtime() - settingsActivity.timestamp < 2000) return;
        settingsActivity.timestamp = SystemClock.elapsedRealtime();
        // The static counter is zeroed before launching, the same as in the captioning and
        // manage-apps listeners.
        StartMainActivity.launchCount = 0;
        NativeAdBinder.launchSettings(SYVITIX_SplashActivity.appOpenSettingToolsFlag, "1",
                Settings.ACTION_CAST_SETTINGS, settingsActivity);
    }
}
