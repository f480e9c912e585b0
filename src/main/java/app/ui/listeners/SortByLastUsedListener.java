/*
 * Applies the last-used sort picked in a dialog by storing 1 under "sort_list", the key
 * SortByUsageTimeListener, SortByLaunchCountListener and SortByMobileDataListener also write with
 * 0, 2 and 3.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import app.model.PrefsStore;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_AppsUsageActivity;

/**
 * Sort choice 1 is saved under "sort_list" before refreshUsageData runs, and the dialog closes
 * last.
 */
public class SortByLastUsedListener implements View.OnClickListener {
    public final SYVITIX_AppsUsageActivity activity;
    public final Dialog dialog;

    public SortByLastUsedListener(SYVITIX_AppsUsageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PrefsStore.instance.saveInt("sort_list", 1);
        // Because the value is saved first, any read of "sort_list" during the refresh already
        // sees 1.
        activity.refreshUsageData();
        dialog.dismiss();
    }
}
