/*
 * Opens the system app-details settings page for the package held by
 * SYVITIX_ScanDetailAppsActivity when the view is clicked.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Objects;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanDetailAppsActivity;

public class AppSettingsClickListener implements View.OnClickListener {
    public final SYVITIX_ScanDetailAppsActivity activity;
    public AppSettingsClickListener(SYVITIX_ScanDetailAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SYVITIX_ScanDetailAppsActivity activity = this.activity;
        Objects.requireNonNull(activity);
        String packageName = activity.packageName;
        // The package: URI picks which app's details page opens, and FLAG_ACTIVITY_NEW_TASK starts
        // it in its own task.
        Intent intentnew = new Intent(
                "android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.parse("package:" + packageName));
        intentnew.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no activity can handle the intent, startActivity throws. The exception is only
        // printed, so the tap has no visible effect.
        try {
            activity.startActivity(intentnew);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
