/*
 * Shows the date picker when the bound view is tapped. The settings activity supplies the fragment
 * manager that hosts the dialog and is also the listener that receives the picked date.
 */
package main.app.reminder.listener;

import android.view.View;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_NotificationSettingActivity;

/** Opens the date picker at today's date; the activity's onDateSet receives the choice. */
public class DatePickerClickListener implements View.OnClickListener {
    public final SYVITIX_NotificationSettingActivity activity;

    public DatePickerClickListener(SYVITIX_NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DatePickerDialog.newInstance(activity).show(activity.getSupportFragmentManager(), "Datepickerdialog");
    }
}
