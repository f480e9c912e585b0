/*
 * Handles the mobile-data option of the sort dialog by storing 3 under "sort_list", the key the
 * last-used, launch-count and usage-time listeners also write.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import app.model.PrefsStore;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_AppsUsageActivity;

public class SortByMobileDataListener implements View.OnClickListener {

    public final SYVITIX_AppsUsageActivity activity;
    public final Dialog dialog;

    public SortByMobileDataListener(SYVITIX_AppsUsageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Sort choice 3 is saved before the refresh runs, and the dialog closes last.
        PrefsStore.instance.saveInt("sort_list", 3);
        // Because the value is written first, any read of "sort_list" inside refreshUsageData sees
        // 3 and not the earlier choice.
        activity.refreshUsageData();
        dialog.dismiss();
    }
}
