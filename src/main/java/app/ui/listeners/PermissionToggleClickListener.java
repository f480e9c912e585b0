/*
 * Click handler on the permission screen that asks the activity to check the phone-state
 * permission. When the check returns true, it switches the status icon to its on image; when it
 * returns false, the icon is left as it is.
 */
package app.ui.listeners;

import android.view.View;

import syvitix.bkm.appupdatechecker.R;

import syvitix.bkm.appupdatechecker.Activities.Permission_Activity;

public final class PermissionToggleClickListener implements View.OnClickListener {
    public final Permission_Activity activity;

    @Override
    public final void onClick(View view) {
        Permission_Activity activity = this.activity;
        boolean enabled = activity.checkPhoneStatePermission(true);
        if (enabled) {
            activity.phoneStatusIcon.setImageResource(R.drawable.on);
        }
    }

    public PermissionToggleClickListener(Permission_Activity activity) {
        this.activity = activity;
    }
}
