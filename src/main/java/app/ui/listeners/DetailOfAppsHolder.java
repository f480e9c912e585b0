package app.ui.listeners;

import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_DetailOfAppsActivity;

/**
 * Update button of the app-detail screen: asks for confirmation in the uninstall dialog layout,
 * and the confirm button (DetailDialogClickListener) opens the app's store page.
 */
public final class DetailOfAppsHolder implements View.OnClickListener {
    public final SYVITIX_DetailOfAppsActivity activity;

    public DetailOfAppsHolder(SYVITIX_DetailOfAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UninstallDialogClickListener.show(activity, "Do you want to really update this app ?",
                dialog -> new DetailDialogClickListener(this, dialog));
    }
}
