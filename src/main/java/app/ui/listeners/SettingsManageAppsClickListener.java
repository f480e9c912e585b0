/*
 * Opens the system manage-all-applications settings through NativeAdBinder.launchSettings with the
 * splash app-open flag and "1". It is debounced by the 2-second timestamp shared with the other
 * Setting_Tools listeners.
 */
package app.ui.listeners;

import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import app.util.NativeAdBinder;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.Activities.Setting_Tools;
import syvitix.bkm.appupdatechecker.Activities.StartMainActivity;

/** Opens the manage-all-applications settings from Setting_Tools. */
public final class SettingsManageAppsClickListener implements View.OnClickListener {

    private final Setting_Tools settingsActivity;

    public SettingsManageAppsClickListener(Setting_Tools settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onClick(View v) {
        // For example, last 7000 and now 8500 gives 1500 < 2000, so the click returns before
        // updating any state.
        if (SystemClock.elapsedRealtime() - settingsActivity.timestamp < 2000) return;
        settingsActivity.timestamp = SystemClock.elapsedRealtime();
        // launchCount is zeroed only after the debounce passes.
        StartMainActivity.launchCount = 0;
        NativeAdBinder.launchSettings(SYVITIX_SplashActivity.appOpenSettingToolsFlag, "1",
                Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS, settingsActivity);
    }
}
