/*
 * Inflates the battery-saver confirm layout without a parent and looks up its panel and two
 * buttons once, so the caller can set the dialog's content and attach click handlers through these
 * fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import syvitix.bkm.appupdatechecker.R;

/** Views of the battery-saver confirm dialog (layout dialog_layout). */
public class DialogLayoutBinding {
    public final View rootView;
    public final View dialogPanel;
    public final View cancelButton;
    public final View saveButton;

    public DialogLayoutBinding(View rootView) {
        this.rootView = rootView;
        dialogPanel = rootView.findViewById(R.id.dialog_panel);
        cancelButton = rootView.findViewById(R.id.cancel_button);
        saveButton = rootView.findViewById(R.id.save_button);
    }

    /**
     * With a null parent the root's own layout_width and height attributes are not applied, and
     * the view is left unattached for the dialog to take.
     */
    public static DialogLayoutBinding inflate(LayoutInflater inflater) {
        return new DialogLayoutBinding(inflater.inflate(R.layout.dialog_layout, null, false));
    }
}
