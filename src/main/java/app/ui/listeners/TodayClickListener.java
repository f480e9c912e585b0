/*
 * Today option of the usage-duration popup. It sets the usage list limit to the first entry of
 * R.array.duration_int, refreshes the data, closes the popup and relabels the spinner.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_AppsUsageActivity;
import syvitix.bkm.appupdatechecker.R;

public class TodayClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final SYVITIX_AppsUsageActivity activity;
    public TodayClickListener(SYVITIX_AppsUsageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The option acts only when listLimit is not already 0. When it is 0, the tap does nothing
        // and the popup stays open.
        if (activity.listLimit != 0) {
            int[] intArr = activity.getResources().getIntArray(R.array.duration_int);
            activity.listLimit = intArr[0];
            activity.refreshUsageData();
            dialog.dismiss();
            // The label is set after the refresh and dismissal, so it changes only when the branch
            // above ran.
            activity.spinnerText.setText("Today");
        }
    }
}
