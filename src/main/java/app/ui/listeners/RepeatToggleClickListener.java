/*
 * Flips the repeat setting between "true" and "false", starting from the value stored by
 * AdManager.getRepeatState rather than from the activity's in-memory field. The switch image and
 * the label follow the new value. The "on" label is built from repeatNo and repeatType, for
 * example "Every 2 Day(s)" for "2" and "Day". The new state is saved under "repeat" in the
 * "key_storage" preferences before updateViews refreshes the screen.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_NotificationSettingActivity;
import syvitix.bkm.appupdatechecker.R;

public class RepeatToggleClickListener implements View.OnClickListener {
    public final SYVITIX_NotificationSettingActivity activity;

    public RepeatToggleClickListener(SYVITIX_NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The stored value is read on every click, so the toggle follows the preferences even if
        // the field has gone stale.
        activity.toggleState = AdManager.getRepeatState(activity.context);
        // Matching ignores case; any other value is treated as off, so the next click turns repeat
        // on.
        if (activity.toggleState.equalsIgnoreCase("true")) {
            activity.toggleState = "false";
            activity.repeatSwitch.setImageResource(R.drawable.toggle_off);
            activity.repeatText.setText(R.string.repeat_off);
        } else {
            activity.toggleState = "true";
            activity.repeatSwitch.setImageResource(R.drawable.toggle_on);
            String no = activity.repeatNo;
            String type = activity.repeatType;
            activity.repeatText.setText("Every " + no + " " + type + "(s)");
        }
        SharedPreferences.Editor editor = activity.getSharedPreferences("key_storage", Context.MODE_PRIVATE).edit();
        editor.putString("repeat", activity.toggleState);
        editor.apply();
        // commit writes synchronously, so the new value is stored before updateViews runs.
        editor.commit();
        activity.updateViews();
    }
}
