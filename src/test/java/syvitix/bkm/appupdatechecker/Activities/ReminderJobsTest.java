/*
 * Robolectric tests drive the reminder settings screen, check what it writes to the "sp" and
 * "key_storage" preference files, and inspect its alarms through ShadowAlarmManager. The alarm and
 * boot receivers are then reached by sending the alarm's PendingIntent, by broadcast or by calling
 * onReceive directly. This checks the posted notification and the re-arm after a reboot.
 * saveReminder is the shared setup: it seeds the preferences, feeds a date and time straight into
 * the screen's picker callbacks, lets two seconds of fake time pass and presses Save. It returns
 * the target calendar that the timing checks compare against.
 */
package syvitix.bkm.appupdatechecker.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import syvitix.bkm.appupdatechecker.R;
import syvitix.bkm.appupdatechecker.receiver.SYVITIX_AlarmReceiver;
import syvitix.bkm.appupdatechecker.receiver.SYVITIX_BootReceiver;

/** Jobs 59-64: the reminder screen, its alarm, the notification and the re-arm after a reboot. */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Advances the paused main looper's fake clock by the given time, running every callback that
     * falls due within it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Builds the screen with an explicit intent and runs it to resumed.
     */
    private SYVITIX_NotificationSettingActivity open() {
        return Robolectric.buildActivity(SYVITIX_NotificationSettingActivity.class,
                new Intent(app, SYVITIX_NotificationSettingActivity.class)).setup().get();
    }

    /**
     * Wraps the system alarm service in its shadow so scheduled alarms can be listed and
     * inspected.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Reminder on, repeat and unit as given, date tomorrow at 9:05 picked as the pickers hand them over, then Save. */
    private Calendar saveReminder(String repeat, String unit) {
        // commit() writes synchronously, so the values are in place before the screen opens and
        // reads them.
        app.getSharedPreferences("sp", 0).edit().putBoolean("active_notify", true).commit();
        // Repeat is kept as the string "true" or "false", and the unit as a word such as "Hour" or
        // "Month".
        app.getSharedPreferences("key_storage", 0).edit().putString("repeat", repeat).putString("repeatType", unit).commit();
        SYVITIX_NotificationSettingActivity a = open();
        // The target is now plus one day at 9:05:00. Milliseconds are left as they are, and the
        // later tolerance covers them.
        Calendar target = Calendar.getInstance();
        target.add(Calendar.DAY_OF_MONTH, 1);
        target.set(Calendar.HOUR_OF_DAY, 9);
        target.set(Calendar.MINUTE, 5);
        target.set(Calendar.SECOND, 0);
        // The picker argument is null because only the numbers are used here. The month is
        // zero-based, as Calendar gives it.
        a.onDateSet(null, target.get(Calendar.YEAR), target.get(Calendar.MONTH), target.get(Calendar.DAY_OF_MONTH));
        a.onTimeSet(null, 9, 5, 0);
        // Two seconds of fake time pass before Save, which is why job 62 adds 2000 to the elapsed
        // time it captured earlier.
        idle(2000);
        a.findViewById(R.id.button_reminder_confirm).performClick();
        assertTrue(a.isFinishing());
        return target;
    }

    @Test
    public void job59_switchTurnsReminderOnAndOff() {
        SYVITIX_NotificationSettingActivity a = open();
        View details = a.findViewById(R.id.ll_detail_reminder);
        // The detail block stays hidden until the reminder switch is on.
        assertEquals(View.GONE, details.getVisibility());
        a.findViewById(R.id.sw_reminder_status).performClick();
        assertTrue(app.getSharedPreferences("sp", 0).getBoolean("active_notify", false));
        assertEquals(View.VISIBLE, details.getVisibility());
        a.findViewById(R.id.sw_reminder_status).performClick();
        assertFalse(app.getSharedPreferences("sp", 0).getBoolean("active_notify", true));
        assertEquals(View.GONE, details.getVisibility());
    }

    @Test
    public void job60_repeatSwitchCountAndUnit() {
        ActivityController<SYVITIX_NotificationSettingActivity> screen = Robolectric.buildActivity(
                SYVITIX_NotificationSettingActivity.class, new Intent(app, SYVITIX_NotificationSettingActivity.class)).setup();
        SYVITIX_NotificationSettingActivity a = screen.get();
        a.findViewById(R.id.sw_reminder_repeat).performClick();
        // One tap on a fresh screen stores the string "false", not a boolean.
        assertEquals("false", app.getSharedPreferences("key_storage", 0).getString("repeat", null));

        a.findViewById(R.id.rl_reminder_repeat_no).performClick();
        Dialog count = ShadowDialog.getLatestDialog();
        EditText number = count.findViewById(R.id.edt_number);
        count.findViewById(R.id.done).performClick();
        // An empty count is rejected, and the dialog stays up.
        assertTrue("empty count keeps the dialog open", count.isShowing());
        // The surrounding spaces are trimmed: the label shows "3".
        number.setText(" 3 ");
        count.findViewById(R.id.done).performClick();
        assertFalse(count.isShowing());
        assertEquals("3", a.repeatNoText.getText().toString());

        a.findViewById(R.id.rl_reminder_repeat_type).performClick();
        Dialog unit = ShadowDialog.getLatestDialog();
        unit.findViewById(R.id.tv_week).performClick();
        assertFalse(unit.isShowing());
        assertEquals("Week", a.repeatTypeText.getText().toString());
        // The summary combines count and unit, so 3 and Week give "Every 3 Week(s)".
        assertEquals("Every 3 Week(s)", a.repeatText.getText().toString());

        // A rotation keeps repeat off.
        screen.recreate();
        // After recreation the toggle image is still the off drawable, read back from the resource
        // it was created from.
        assertEquals(R.drawable.toggle_off, shadowOf(((ImageView) screen.get().findViewById(R.id.sw_reminder_repeat))
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void job61_pickDateAndTime() {
        SYVITIX_NotificationSettingActivity a = open();
        a.findViewById(R.id.rl_reminder_date).performClick();
        idle(100);
        Fragment date = a.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        assertTrue(date instanceof DatePickerDialog);
        // Month 0 is January. The date shows as day/month+1/year without zero padding, giving
        // "15/1/2030".
        a.onDateSet((DatePickerDialog) date, 2030, 0, 15);
        assertEquals("15/1/2030", a.dateText.getText().toString());

        a.findViewById(R.id.rl_reminder_time).performClick();
        idle(100);
        Fragment time = a.getSupportFragmentManager().findFragmentByTag("Timepickerdialog");
        assertTrue(time instanceof TimePickerDialog);
        a.onTimeSet((TimePickerDialog) time, 9, 5, 0);
        // The hour is unpadded and the minutes are padded to two digits, giving "9:05".
        assertEquals("9:05", a.timeText.getText().toString());
    }

    @Test
    public void job62_saveSchedulesOneShotOrRepeatingAlarm() {
        // Saving with no time picked turns the reminder off and schedules nothing.
        app.getSharedPreferences("sp", 0).edit().putBoolean("active_notify", true).commit();
        SYVITIX_NotificationSettingActivity empty = open();
        idle(2000);
        empty.findViewById(R.id.button_reminder_confirm).performClick();
        assertTrue(empty.isFinishing());
        // Saving with no time schedules no alarm and also clears active_notify.
        assertNull(alarms().getNextScheduledAlarm());
        assertFalse(app.getSharedPreferences("sp", 0).getBoolean("active_notify", true));

        // Worked timing: Save happens at before + 2000 on the elapsed clock. The one-shot alarm
        // should fire at that point plus the wall-clock gap to tomorrow 9:05. A 60 s margin
        // absorbs the unset milliseconds and the time between the screen's computation and the
        // test's.
        long before = SystemClock.elapsedRealtime();
        Calendar target = saveReminder("false", "Hour");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        // An interval of 0 marks a one-shot alarm.
        assertEquals(0, alarm.getIntervalMs());
        long expected = before + 2000 + target.getTimeInMillis() - System.currentTimeMillis();
        assertTrue(Math.abs(alarm.getTriggerAtMs() - expected) < 60_000);
        // The saved date uses the same day/month+1/year form that the screen displays.
        assertEquals(target.get(Calendar.DAY_OF_MONTH) + "/" + (target.get(Calendar.MONTH) + 1) + "/"
                + target.get(Calendar.YEAR), app.getSharedPreferences("key_storage", 0).getString("date", ""));
        assertEquals("9:05", app.getSharedPreferences("key_storage", 0).getString("time", ""));
        // Saving enables the boot receiver so the reminder can be armed again after a restart.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, SYVITIX_BootReceiver.class)));

        // Saving again with repeat on replaces it by one repeating alarm; 1 Month (30 days) overflows no int.
        saveReminder("true", "Month");
        // A second save replaces the earlier alarm instead of adding one.
        assertEquals(1, alarms().getScheduledAlarms().size());
        // 30 × 86,400,000 ms = 2,592,000,000 ms, which is above Integer.MAX_VALUE (2,147,483,647),
        // so the interval must be computed in long.
        assertEquals(2_592_000_000L, alarms().getNextScheduledAlarm().getIntervalMs());
    }

    @Test
    public void job63_alarmPostsNotificationThatOpensApp() throws Exception {
        saveReminder("false", "Hour");
        PendingIntent fire = alarms().getNextScheduledAlarm().operation;
        // Sending the alarm's PendingIntent delivers its broadcast; the idle lets the receiver run
        // on the main looper.
        fire.send();
        idle(100);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(950101);
        assertNotNull(n);
        assertEquals("Scan your apps now", shadowOf(n).getContentTitle().toString());
        assertEquals("Please check the google play apps", shadowOf(n).getContentText().toString());
        // Tapping the notification should open the main screen.
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SYVITIX_MainActivity.class.getName(), opens.getComponent().getClassName());

        // With the reminder switched off, a firing alarm posts nothing.
        nm.cancelAll();
        app.getSharedPreferences("sp", 0).edit().putBoolean("active_notify", false).commit();
        // Calling onReceive directly runs synchronously, so the count can be checked at once.
        new SYVITIX_AlarmReceiver().onReceive(app, new Intent(app, SYVITIX_AlarmReceiver.class));
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void job64_bootCompletedReArmsSavedReminder() {
        Calendar target = saveReminder("true", "Month");
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm is cancelled first, so any alarm found later must come from the boot
        // broadcast.
        am.cancel(alarms().getNextScheduledAlarm().operation);
        assertNull(alarms().getNextScheduledAlarm());
        // setPackage limits delivery to this app's own receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        idle(100);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(2_592_000_000L, alarm.getIntervalMs());
        // Expected firing time is measured from the elapsed clock at reboot, not at save, because
        // the receiver computes the delay when it runs.
        long expected = SystemClock.elapsedRealtime() + target.getTimeInMillis() - System.currentTimeMillis();
        assertTrue(Math.abs(alarm.getTriggerAtMs() - expected) < 60_000);

        // A malformed saved date is caught: nothing is scheduled again.
        am.cancel(alarm.operation);
        // "tomorrow" cannot be parsed as a day/month/year date, so the receiver must handle the
        // failure without scheduling.
        app.getSharedPreferences("key_storage", 0).edit().putString("date", "tomorrow").commit();
        new SYVITIX_BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(alarms().getNextScheduledAlarm());
    }
}
