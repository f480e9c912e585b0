package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

/** Cancel button of the update dialog that UpdateDialogListener shows. */
public final class UpdateDialogCancelClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public UpdateDialogCancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Uses cancel() rather than dismiss(), so any cancel listener on the dialog also runs.
        this.dialog.cancel();
    }
}
