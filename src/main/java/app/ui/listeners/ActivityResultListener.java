/*
 * Refreshes the permission screen's status icons when the user returns from the usage-access
 * settings.
 */
package app.ui.listeners;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import syvitix.bkm.appupdatechecker.Activities.Permission_Activity;
import syvitix.bkm.appupdatechecker.R;

/** Back from the usage-access settings: shows whether access is now held. */
public class ActivityResultListener implements ActivityResultCallback<ActivityResult> {
    public final Permission_Activity activity;

    public ActivityResultListener(Permission_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // The result code is not read; hasUsageStatsPermission is checked directly, so the icon
        // matches the actual grant however the user left settings.
        activity.usageStatusIcon.setImageResource(activity.hasUsageStatsPermission() ? R.drawable.on : R.drawable.off);
        activity.updateStatusIcons();
    }
}
