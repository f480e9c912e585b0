/*
 * Routes a view click into OS_Info_Activity.onBackPressed, giving it the same handling as the
 * system back key.
 */
package app.ui.listeners;

import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.OS_Info_Activity;

/**
 * Calls {@code onBackPressed()} on {@code OS_Info_Activity}.
 */
public final class OsInfoBackListener implements View.OnClickListener {

    private final OS_Info_Activity osInfoActivity;

    public OsInfoBackListener(OS_Info_Activity osInfoActivity) {
        this.osInfoActivity = osInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        osInfoActivity.onBackPressed();
    }
}
