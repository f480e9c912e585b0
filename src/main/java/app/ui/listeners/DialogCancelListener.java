/*
 * Click handler that cancels the held dialog, so any cancel listener on that dialog runs as well
 * as the dismissal.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.cancel();
    }

    public DialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
