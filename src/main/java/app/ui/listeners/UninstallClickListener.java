/*
 * Confirm-button listener for an uninstall dialog. It closes the dialog, zeroes the back-press
 * counters of the usage and scan screens, and then picks a system screen for
 * holder.activity.packageName. Packages in SYVITIX_MainActivity.packageNames go to their
 * application details page, or to the general app list if no activity handles that page. Other
 * packages get an uninstall request started for result with request code 102. Exceptions from
 * these launches are caught inside onClick and do not propagate.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Objects;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_AppsUsageActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_MainActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanApksActivity;

/**
 * Opens the app's settings page for listed packages, otherwise asks the system to uninstall it.
 */
public final class UninstallClickListener implements View.OnClickListener {
    /**
     * Supplies the activity whose packageName is acted on; that same activity starts every intent
     * below.
     */
    public final UninstallDialogListener holder;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        UninstallDialogListener holder = this.holder;
        Dialog dialog = this.dialog;
        Objects.requireNonNull(holder);
        // Cancelled before any launch, so the dialog is gone even when a launch below fails.
        dialog.cancel();
        // Both static counters are zeroed on every tap, whichever branch runs next.
        SYVITIX_AppsUsageActivity.backPressCount = 0;
        SYVITIX_ScanApksActivity.backPressCount = 0;
        try {
            // Packages listed in SYVITIX_MainActivity.packageNames get their settings page instead
            // of an uninstall prompt.
            if (SYVITIX_MainActivity.packageNames.contains(holder.activity.packageName)) {
                String packageName = holder.activity.packageName;
                try {
                    Intent detailsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    detailsIntent.setData(Uri.parse(new StringBuilder("package:").append(holder.activity.packageName).toString()));
                    holder.activity.startActivity(detailsIntent);
                } catch (ActivityNotFoundException e) {
                    Intent manageIntent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
                    holder.activity.startActivity(manageIntent);
                }
            } else {
                Intent uninstallIntent = new Intent("android.intent.action.UNINSTALL_PACKAGE");
                uninstallIntent.setData(Uri.parse(new StringBuilder("package:").append(holder.activity.packageName).toString()));
                // RETURN_RESULT asks for the outcome to be reported back to holder.activity, which
                // receives it with request code 102.
                uninstallIntent.putExtra("android.intent.extra.RETURN_RESULT", true);
                holder.activity.startActivityForResult(uninstallIntent, 102);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public UninstallClickListener(UninstallDialogListener uninstallDialogListener, Dialog dialog) {
        this.holder = uninstallDialogListener;
        this.dialog = dialog;
    }
}
