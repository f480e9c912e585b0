/*
 * Dialog key listener that stops any key from closing the dialog it is attached to; the
 * constructor does not keep the activity it is given.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_DetailOfAppsActivity;

public class BlockKeyListener implements DialogInterface.OnKeyListener {
    public BlockKeyListener(SYVITIX_DetailOfAppsActivity activity) {
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return true; // Consume every key event, back included
    }
}
