/*
 * Cancels the dialog it was built with, which also runs that dialog's cancel listener if one is
 * set.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels the given dialog when clicked.
 */
public final class DialogCancelListener2 implements View.OnClickListener {

    private final Dialog dialog;

    public DialogCancelListener2(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }
}
