/*
 * Save handler for the notification settings screen that writes the reminder settings to the
 * "key_storage" preferences and then closes the screen. It schedules or clears the alarm through
 * the activity's alarmReceiver. It reads all its inputs from fields on the activity, and it
 * ignores taps within 1500 ms of the last accepted one.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;

import java.util.Calendar;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_NotificationSettingActivity;

public class SaveReminderClickListener implements View.OnClickListener {
    public final SYVITIX_NotificationSettingActivity activity;

    public SaveReminderClickListener(SYVITIX_NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - activity.lastTime < 1500) return;
        activity.lastTime = SystemClock.elapsedRealtime();

        // When notifications are off or no time is shown, only the off flag is stored, both
        // through saveBoolean and directly in key_storage. The screen then closes without touching
        // any alarm.
        if (!activity.notifyActive || activity.timeText.getText() == null || "".equalsIgnoreCase(activity.timeText.getText().toString())) {
            activity.saveBoolean("active_notify", false);
            SharedPreferences.Editor editor = activity.context.getSharedPreferences("key_storage", Context.MODE_PRIVATE).edit();
            editor.putBoolean("active_notify", false);
            editor.apply();
            editor.commit();
            activity.finish();
            return;
        }

        int reqCode = 950101;
        // Calendar months count from zero, so the month is decremented before it is set; the
        // decrement is written back to activity.month.
        activity.calendar.set(Calendar.MONTH, --activity.month);
        activity.calendar.set(Calendar.YEAR, activity.year);
        activity.calendar.set(Calendar.DAY_OF_MONTH, activity.day);
        activity.calendar.set(Calendar.HOUR_OF_DAY, activity.hour);
        activity.calendar.set(Calendar.MINUTE, activity.minute);
        activity.calendar.set(Calendar.SECOND, 0);

        Context context2 = activity.context;
        String toggleState = activity.toggleState;
        String repeatNo = activity.repeatNo;
        String repeatType = activity.repeatType;
        String date = activity.date;
        String time = activity.time;
        String activeState = activity.activeState;
        SharedPreferences sharedPreferences = context2.getSharedPreferences("key_storage", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit2 = sharedPreferences.edit();
        edit2.putString("repeat", toggleState);
        edit2.putString("repeat_no", repeatNo);
        edit2.putString("repeatType", repeatType);
        edit2.putString("date", date);
        edit2.putString("time", time);
        edit2.putString("active", activeState);
        edit2.putBoolean("active_notify", true);
        edit2.apply();
        edit2.commit();
        // The existing alarm for this request code is cancelled first. It stays cancelled when
        // activeState is not "true".
        activity.alarmReceiver.cancelReminder(activity.context, reqCode);

        if (activity.repeatType.equals("Minute")) {
            // The interval is repeatNo times the unit in milliseconds. For example, "2" with Hour
            // gives 2 * 3,600,000 = 7,200,000, and Month counts as 30 days. parseInt throws
            // NumberFormatException when repeatNo is not a whole number, and an unmatched
            // repeatType leaves timestamp at its previous value.
            activity.timestamp = Integer.parseInt(activity.repeatNo) * 60000L;
        } else if (activity.repeatType.equals("Hour")) {
            activity.timestamp = Integer.parseInt(activity.repeatNo) * 3600000L;
        } else if (activity.repeatType.equals("Day")) {
            activity.timestamp = Integer.parseInt(activity.repeatNo) * 86400000L;
        } else if (activity.repeatType.equals("Week")) {
            activity.timestamp = Integer.parseInt(activity.repeatNo) * 604800000L;
        } else if (activity.repeatType.equals("Month")) {
            activity.timestamp = Integer.parseInt(activity.repeatNo) * 2592000000L;
        }

        if (activity.activeState.equals("true")) {
            // A toggleState of "true" schedules a repeating alarm with the computed interval, and
            // "false" schedules a single alarm at the calendar time. Any other value schedules
            // nothing.
            if (activity.toggleState.equals("true")) {
                activity.alarmReceiver.scheduleRepeatingAlarm(activity.context, activity.calendar, reqCode, activity.timestamp);
            } else if (activity.toggleState.equals("false")) {
                activity.alarmReceiver.scheduleAlarm(activity.context, activity.calendar, reqCode);
            }
        }
        activity.saveBoolean("active_notify", activity.notifyActive);
        activity.finish();
    }
}
