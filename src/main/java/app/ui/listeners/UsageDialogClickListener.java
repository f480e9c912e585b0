/*
 * Opens the usage-duration popup on the apps-usage screen, but only when UsageTracker reports
 * usage-stats permission for the context; without it the click does nothing. The popup is a
 * title-less dialog with a transparent background. Its close icon, body and line view are sized
 * from the screen width. Its close, Today and Yesterday entries get DialogDismissClickListener,
 * TodayClickListener and YesterdayFilterClickListener, each holding the same dialog.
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

import app.model.UsageTracker;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_AppsUsageActivity;
import syvitix.bkm.appupdatechecker.R;

public class UsageDialogClickListener implements View.OnClickListener {
    public final SYVITIX_AppsUsageActivity activity;
    public UsageDialogClickListener(SYVITIX_AppsUsageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        SYVITIX_AppsUsageActivity activity = this.activity;
        if (UsageTracker.instance.hasUsageStatsPermission(activity.context)) {
            final Dialog dialogPopUp = new Dialog(activity.context);
            // The title feature must be dropped before setContentView adds the layout.
            dialogPopUp.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogPopUp.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            dialogPopUp.setContentView(R.layout.syvitix_usage_dialog);
            LinearLayout mainLayout = dialogPopUp.findViewById(R.id.popup);
            ImageView close = dialogPopUp.findViewById(R.id.close);
            ImageView mSpinner = dialogPopUp
                    .findViewById(R.id.line);
            TextView tvToday = dialogPopUp
                    .findViewById(R.id.tv_today);
            TextView tvYest = dialogPopUp
                    .findViewById(R.id.tv_yesterday);
            // Sizes are written for a 1080 px wide design and scaled by dw. On a 720 px screen,
            // the body gets 781*720/1080 = 520 by 416*720/1080 = 277 px and the close icon 48 px.
            // Integer division truncates after the multiplication.
            int dw = activity.getResources().getDisplayMetrics().widthPixels;
            // Each view gets a fresh LinearLayout.LayoutParams, replacing the size given in the
            // layout file.
            close.setLayoutParams(new LinearLayout.LayoutParams(
                    (int) (72 * dw) / 1080, (int) (72 * dw) / 1080));
            mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    (int) (781 * dw) / 1080, (int) (416 * dw) / 1080));
            // The view with id line gets height 6*dw/1080, which is 4 px on a 720 px wide screen.
            mSpinner.setLayoutParams(new LinearLayout.LayoutParams(
                    (int) (549 * dw) / 1080, (int) (6 * dw) / 1080));
            // All three listeners share dialogPopUp, so any of them can close it.
            close.setOnClickListener(new DialogDismissClickListener(activity, dialogPopUp) );
            tvToday.setOnClickListener(new TodayClickListener(activity, dialogPopUp));
            tvYest.setOnClickListener(new YesterdayFilterClickListener(activity, dialogPopUp));
            dialogPopUp.show();
        }
    }
}
