/*
 * Only sets the scan activity's scanCancelled flag; code that reads that flag has to do any
 * stopping.
 */
package app.ui.listeners;

import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanApksActivity;

public class ScanCancelClickListener implements View.OnClickListener {

    public final SYVITIX_ScanApksActivity activity;

    public ScanCancelClickListener(SYVITIX_ScanApksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // There is no debounce here, so repeated taps just set the same flag again.
        activity.scanCancelled = true;
    }
}
