package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelClickListener2 implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCancelClickListener2(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Uses cancel() rather than dismiss(), so any cancel listener on the dialog also runs.
        this.dialog.cancel();
    }
}
