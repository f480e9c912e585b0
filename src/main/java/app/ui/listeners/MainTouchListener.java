/*
 * On any touch of the view it is attached to, resets the main screen's more menu and consumes the
 * touch.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_MainActivity;
import syvitix.bkm.appupdatechecker.Model.SYVITIX_AppInfo;

public class MainTouchListener implements View.OnTouchListener {
    public final SYVITIX_MainActivity activity;
    public MainTouchListener(SYVITIX_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        SYVITIX_MainActivity activity = this.activity;
        List<SYVITIX_AppInfo> appInfoList = SYVITIX_MainActivity.installedApps;
        activity.resetMoreMenu();
        // Returning true consumes the event, so the view's own onTouchEvent, and any click
        // handling that depends on it, never runs.
        return true;
    }
}
