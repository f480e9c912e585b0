/*
 * Filter option on the apps-usage screen. When listLimit is not 1, it sets listLimit from
 * duration_int, reloads the usage data, closes the dialog and labels the spinner "Yesterday".
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_AppsUsageActivity;
import syvitix.bkm.appupdatechecker.R;

public class YesterdayFilterClickListener implements android.view.View.OnClickListener {
    public final SYVITIX_AppsUsageActivity activity;
    public final Dialog dialog;

    public YesterdayFilterClickListener(SYVITIX_AppsUsageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.listLimit != 1) {
            // Index 1 of R.array.duration_int is used. If listLimit is already 1, the click does
            // nothing and the dialog stays open.
            this.activity.listLimit = this.activity.getResources().getIntArray(R.array.duration_int)[1];
            this.activity.refreshUsageData();
            this.dialog.dismiss();
            this.activity.spinnerText.setText("Yesterday");
        }
    }
}
