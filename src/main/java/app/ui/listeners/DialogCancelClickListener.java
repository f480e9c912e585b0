/*
 * Click listener that cancels the dialog it was built with, so the dialog's cancel listener runs
 * as well as the dismissal.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelClickListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.cancel();
    }

    public DialogCancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
