/*
 * Builds and shows the sort dialog of SYVITIX_AppsUsageActivity on each click. It creates a
 * title-less dialog with a transparent window. It sizes the popup, the close button and the
 * divider lines from the screen width. It then wires the close button and each of the four sort
 * options to its own listener, and each listener receives the activity and this dialog. A new
 * dialog is built on every click.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_AppsUsageActivity;
import syvitix.bkm.appupdatechecker.R;

public class SortDialogClickListener implements android.view.View.OnClickListener {
    public final SYVITIX_AppsUsageActivity activity;


    public SortDialogClickListener(SYVITIX_AppsUsageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(activity.context);
        // The no-title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a transparent window background, only the layout's own background is visible
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.syvitix_sort_dialog);

        LinearLayout popupLayout = (LinearLayout) dialog.findViewById(R.id.popup);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);
        ImageView iv_line = (ImageView) dialog.findViewById(R.id.line);
        ImageView iv_line1 = (ImageView) dialog.findViewById(R.id.line1);
        ImageView iv_line2 = (ImageView) dialog.findViewById(R.id.line2);
        TextView tv_total = (TextView) dialog.findViewById(R.id.tv_total);
        TextView tv_date = (TextView) dialog.findViewById(R.id.tv_date);
        TextView tv_freq = (TextView) dialog.findViewById(R.id.tv_freq);
        TextView tv_mobile = (TextView) dialog.findViewById(R.id.tv_mobile);

        // sizes are scaled from a 1080px wide design
        int width = this.activity.getResources().getDisplayMetrics().widthPixels;

        // Scaling uses integer math as width*n/1080. On a 720px screen the close icon is
        // 720*72/1080 = 48px square, and the popup is 520 by 442px.
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(width * 72 / 1080, width * 72 / 1080);
        close.setLayoutParams(closeParams);
        LinearLayout.LayoutParams popupParams = new LinearLayout.LayoutParams(width * 781 / 1080, width * 664 / 1080);
        popupLayout.setLayoutParams(popupParams);
        // One LayoutParams object is shared by all three lines. Each line is 549/1080 of the width
        // wide and 6/1080 high, which gives 366 by 4px on a 720px screen.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(width * 549 / 1080, width * 6 / 1080);
        iv_line.setLayoutParams(lineParams);
        iv_line1.setLayoutParams(lineParams);
        iv_line2.setLayoutParams(lineParams);
        close.setOnClickListener(new AppsUsageDialogDismissListener(this.activity, dialog));
        tv_total.setOnClickListener(new SortByUsageTimeListener(this.activity, dialog));
        tv_date.setOnClickListener(new SortByLastUsedListener(this.activity, dialog));
        tv_freq.setOnClickListener(new SortByLaunchCountListener(this.activity, dialog));
        tv_mobile.setOnClickListener(new SortByMobileDataListener(activity, dialog));

        dialog.show();
    }
}
