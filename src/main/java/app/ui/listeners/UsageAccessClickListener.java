/*
 * Click handler on the permission screen that opens the system usage access settings through the
 * activity's usageAccessLauncher when usage-stats access is not yet granted. If access is already
 * granted, the tap does nothing.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.Activities.Permission_Activity;

public final class UsageAccessClickListener implements View.OnClickListener {
    public final Permission_Activity activity;

    @Override
    public final void onClick(View view) {
        Permission_Activity activity = this.activity;
        if (!activity.hasUsageStatsPermission()) {
            SYVITIX_SplashActivity.appOpenPermissionFlag.equalsIgnoreCase("1");
            // This action string is the platform's usage access settings action, the same value as
            // Settings.ACTION_USAGE_ACCESS_SETTINGS.
            Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
            activity.usageAccessLauncher.launch(intent);
        }
    }

    public UsageAccessClickListener(Permission_Activity activity) {
        this.activity = activity;
    }
}
