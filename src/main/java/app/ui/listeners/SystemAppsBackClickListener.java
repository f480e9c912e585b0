/*
 * Forwards each click on the system apps screen's back view to onBackPressed with no time check,
 * so repeated taps each go through.
 */
package app.ui.listeners;

import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SystemInstalledAppsActivity;

public class SystemAppsBackClickListener implements View.OnClickListener {
    public final SYVITIX_SystemInstalledAppsActivity activity;

    public SystemAppsBackClickListener(SYVITIX_SystemInstalledAppsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
