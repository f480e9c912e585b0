/*
 * Forwards a tap on its view to the permission screen's onBackPressed, so the button acts exactly
 * like the system back key.
 */
package app.ui.listeners;

import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.Permission_Activity;

public final class PermissionBackClickListener implements View.OnClickListener {
    public final Permission_Activity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public PermissionBackClickListener(Permission_Activity activity) {
        this.activity = activity;
    }
}
