package main.app.reminder.listener;

import android.view.View;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_NotificationSettingActivity;

/** Opens the 24-hour time picker at the current time; the activity's onTimeSet receives the choice. */
public class TimePickerClickListener implements View.OnClickListener {
    public final SYVITIX_NotificationSettingActivity activity;

    public TimePickerClickListener(SYVITIX_NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TimePickerDialog.newInstance(activity, true).show(activity.getSupportFragmentManager(), "Timepickerdialog");
    }
}
