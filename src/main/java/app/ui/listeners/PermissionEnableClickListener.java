/*
 * On tap, runs the permission screen's storage check with true as its argument. The storage status
 * icon switches to the "on" drawable only when that check returns true; otherwise nothing changes.
 */
package app.ui.listeners;

import android.view.View;

import syvitix.bkm.appupdatechecker.R;

import syvitix.bkm.appupdatechecker.Activities.Permission_Activity;

public final class PermissionEnableClickListener implements View.OnClickListener {
    public final Permission_Activity activity;

    @Override
    public final void onClick(View view) {

    Permission_Activity activity = this.activity;
        if (activity.checkStoragePermission(true)) {
        activity.storageStatusIcon.setImageResource(R.drawable.on);  // YES storage on
    }
        }

        public PermissionEnableClickListener(Permission_Activity activity) {
                this.activity = activity;
                }
                }
