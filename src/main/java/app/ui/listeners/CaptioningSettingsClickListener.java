/*
 * Opens the system captioning settings through NativeAdBinder.launchSettings, passing the splash
 * screen's app-open flag and "1" along with the action. A 2-second debounce on the activity's
 * timestamp field limits it.
 */
package app.ui.listeners;

import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import app.util.NativeAdBinder;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.Activities.Setting_Tools;
import syvitix.bkm.appupdatechecker.Activities.StartMainActivity;

/** Opens the captioning settings from Setting_Tools. */
public final class CaptioningSettingsClickListener implements View.OnClickListener {

    private final Setting_Tools settingsActivity;

    public CaptioningSettingsClickListener(Setting_Tools settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onClick(View v) {
        // A click less than 2000 ms after the last accepted one is dropped, and that one may have
        // come from any Setting_Tools listener writing timestamp. For example, last 10000 and now
        // 11500 gives 1500 < 2000, so nothing happens.
        if (SystemClock.elapsedRealtime() - settingsActivity.timestamp < 2000) return;
        settingsActivity.timestamp = SystemClock.elapsedRealtime();
        // Resets StartMainActivity's static launchCount only for accepted clicks, before the
        // settings launch.
        StartMainActivity.launchCount = 0;
        NativeAdBinder.launchSettings(SYVITIX_SplashActivity.appOpenSettingToolsFlag, "1",
                Settings.ACTION_CAPTIONING_SETTINGS, settingsActivity);
    }
}
