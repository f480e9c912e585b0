package app.ui.listeners;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.Permission_Activity;

/** Next, shown once every grant is held: returns to the screen that opened the walkthrough. */
public class NextClickListener implements View.OnClickListener {
    public final Permission_Activity activity;

    public NextClickListener(Permission_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 1000) return;
        activity.lastClickTime = SystemClock.elapsedRealtime();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
