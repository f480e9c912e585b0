/*
 * Inflates the confirm dialog layout with no parent and looks up the icon, name, message and the
 * cancel and confirm buttons once. One binding therefore serves any confirm question: the caller
 * sets the app's icon and name and the question into messageText, and attaches its own actions to
 * the two buttons.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvitix.bkm.appupdatechecker.R;

/** Views of the uninstall / update confirm dialog (layout uninstall_dialog). */
public class UninstallDialogBinding {
    public final View rootView;
    public final View dialogLayout;
    public final ImageView iconView;
    public final TextView nameText;
    public final TextView messageText;
    public final View cancelButton;
    public final View confirmButton;

    public UninstallDialogBinding(View rootView) {
        this.rootView = rootView;
        dialogLayout = rootView.findViewById(R.id.dialog_layout);
        iconView = rootView.findViewById(R.id.icon_view);
        nameText = rootView.findViewById(R.id.name_text);
        messageText = rootView.findViewById(R.id.message_text);
        cancelButton = rootView.findViewById(R.id.cancel_button);
        confirmButton = rootView.findViewById(R.id.confirm_button);
    }

    /**
     * Without a parent the layout's root attributes are dropped and the view stays detached until
     * a dialog sets it as content.
     */
    public static UninstallDialogBinding inflate(LayoutInflater inflater) {
        return new UninstallDialogBinding(inflater.inflate(R.layout.uninstall_dialog, null, false));
    }
}
