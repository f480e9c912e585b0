/*
 * Confirm button of an uninstall dialog: it cancels the dialog and opens the system uninstall
 * screen for the AppDetails activity's package, with the result returned to that activity under
 * request code 1.
 */
package app.booster.ads;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import syvitix.bkm.appupdatechecker.booster.activities.AppDetails;

public final class UninstallClickListener implements View.OnClickListener {

    public UninstallClickListener(AppDetails.UninstallButtonListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AppDetails.UninstallButtonListener owner = this.owner;
        Dialog dialog = this.dialog;
        dialog.cancel();
        Intent intent = new Intent(Intent.ACTION_DELETE);
        // ACTION_DELETE takes the target as a package URI, for example package:com.example.app.
        intent.setData(Uri.parse(new StringBuilder("package:").append(owner.activity.appPackage).toString()));
        owner.activity.startActivityForResult(intent, 1);
    }

    public final AppDetails.UninstallButtonListener owner;
    public final Dialog dialog;
}
