/*
 * Click handler that builds and shows the dialog for entering the repeat number on the
 * notification settings screen. It inflates the layout and sizes each part in proportion to the
 * screen width. It then wires the close icon to DismissClickListener and the done icon to
 * NotificationIntervalClickListener; both receive the same dialog, and the done listener also gets
 * the number field. A new dialog is built on every click.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Objects;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_NotificationSettingActivity;
import syvitix.bkm.appupdatechecker.R;

public class RepeatDialogClickListener implements View.OnClickListener {
    public final SYVITIX_NotificationSettingActivity activity;

    public RepeatDialogClickListener(SYVITIX_NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SYVITIX_NotificationSettingActivity a = activity;
        Objects.requireNonNull(a);
        final Dialog dialog = new Dialog(a.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own popup shape show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.syvitix_repeat_dialog);
        LinearLayout ll_popup = (LinearLayout) dialog.findViewById(R.id.popup);
        final EditText edt_Number = (EditText) dialog.findViewById(R.id.edt_number);
        final ImageView iv_close = (ImageView) dialog.findViewById(R.id.close);
        final ImageView iv_done = (ImageView) dialog.findViewById(R.id.done);
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // Each size is the screen width times a factor over 1080, using integer division. On a
        // 720-pixel-wide screen the close icon becomes 72*720/1080 = 48 pixels square, and the
        // popup becomes 520 by 308 after truncation.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width * 72 / 1080, width * 72 / 1080);
        iv_close.setLayoutParams(param);
        param = new LinearLayout.LayoutParams(width * 781 / 1080, width * 463 / 1080);
        ll_popup.setLayoutParams(param);
        param = new LinearLayout.LayoutParams(width * 682 / 1080, width * 89 / 1080);
        edt_Number.setLayoutParams(param);
        param = new LinearLayout.LayoutParams(width * 236 / 1080, width * 83 / 1080);
        iv_done.setLayoutParams(param);
        iv_close.setOnClickListener(new DismissClickListener(activity, dialog));
        iv_done.setOnClickListener(new NotificationIntervalClickListener(activity, edt_Number, dialog));
        dialog.show();
    }
}
