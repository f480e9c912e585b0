/*
 * Click handler that makes a tapped view behave like the system back button by calling
 * onBackPressed on the held activity.
 */
package app.ui.listeners;

import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_DeviceInfoActivity;

public class BackClickListener implements View.OnClickListener {
    public final SYVITIX_DeviceInfoActivity activity;

    public BackClickListener(SYVITIX_DeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
