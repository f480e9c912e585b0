/*
 * Click handler that builds and shows the dialog for choosing the repeat unit on the notification
 * settings screen. Each of the five unit labels, minute through month, gets its own click listener
 * holding the activity and this dialog. The close icon gets a dismiss listener, and these
 * listeners decide what is stored. Sizes are scaled from the screen width before the dialog is
 * shown, and a new dialog is built on every click.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Objects;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_NotificationSettingActivity;
import syvitix.bkm.appupdatechecker.R;

public class RepeatTypeDialogClickListener implements View.OnClickListener {
    public final SYVITIX_NotificationSettingActivity activity;

    public RepeatTypeDialogClickListener(SYVITIX_NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SYVITIX_NotificationSettingActivity a = activity;
        Objects.requireNonNull(a);
        final Dialog dialog = new Dialog(a.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.syvitix_type_dialog);
        // Views are looked up on the dialog, not the activity, and only after setContentView,
        // because before that call they cannot be found.
        LinearLayout ll_popup = (LinearLayout) dialog.findViewById(R.id.popup);
        final ImageView iv_close = (ImageView) dialog.findViewById(R.id.close);
        final TextView tv_minute = (TextView) dialog.findViewById(R.id.tv_minute);
        final TextView tv_houe = (TextView) dialog.findViewById(R.id.tv_hour);
        final TextView tv_day = (TextView) dialog.findViewById(R.id.tv_day);
        final TextView tv_week = (TextView) dialog.findViewById(R.id.tv_week);
        final TextView tv_month = (TextView) dialog.findViewById(R.id.tv_month);
        final ImageView view = (ImageView) dialog.findViewById(R.id.line);
        final ImageView view1 = (ImageView) dialog.findViewById(androidx.core.R.id.line1);
        final ImageView view2 = (ImageView) dialog.findViewById(R.id.line2);
        final ImageView view3 = (ImageView) dialog.findViewById(androidx.core.R.id.line3);
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width * 72 / 1080, width * 72 / 1080);
        iv_close.setLayoutParams(param);
        // The popup is 781/1080 of the width wide and 812/1080 tall, for example 520 by 541 pixels
        // on a 720-pixel-wide screen after integer division.
        param = new LinearLayout.LayoutParams(width * 781 / 1080, width * 812 / 1080);
        ll_popup.setLayoutParams(param);
        // All four divider images share one LayoutParams object, each 549/1080 of the width by
        // 6/1080; on a 720-pixel-wide screen that is 366 by 4 pixels.
        param = new LinearLayout.LayoutParams(width * 549 / 1080, width * 6 / 1080);
        view.setLayoutParams(param);
        view1.setLayoutParams(param);
        view2.setLayoutParams(param);
        view3.setLayoutParams(param);
        tv_minute.setOnClickListener(new MinuteIntervalClickListener(activity, dialog));
        tv_houe.setOnClickListener(new HourOptionClickListener(activity, dialog));
        tv_day.setOnClickListener(new DayOptionClickListener(activity, dialog));
        tv_week.setOnClickListener(new WeekFrequencyClickListener(activity, dialog));
        tv_month.setOnClickListener(new MonthFrequencyClickListener(activity, dialog));
        iv_close.setOnClickListener(new NotificationSettingDialogDismissListener(activity, dialog));
        dialog.show();
    }
}
