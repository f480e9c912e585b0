/*
 * Restores the update reminder after the device finishes booting. It reads the saved date, time,
 * repeat count, repeat unit and active flag from the "key_storage" preferences, plus the repeat
 * state from AdManager, and builds a Calendar from them. It then cancels any alarm under id 950101
 * and schedules a one-shot or repeating alarm through SYVITIX_AlarmReceiver.
 */
package syvitix.bkm.appupdatechecker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.ads.AdManager;

import java.util.Calendar;

public class SYVITIX_BootReceiver extends BroadcastReceiver{

    public String  time, repeatType, date, repeatNumber, repeatEnabled, alarmActive;
    public String[] dateParts,  timeParts;
    public Calendar calendar;
    public int day, month, year, hour, minute, reminderId;
    public long intervalMillis;
    public  SYVITIX_AlarmReceiver alarmReceiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than BOOT_COMPLETED is ignored.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            try {
                calendar = Calendar.getInstance();
                alarmReceiver = new  SYVITIX_AlarmReceiver();
                reminderId = 950101;
                repeatEnabled = AdManager.getRepeatState(context);
                repeatNumber = context.getSharedPreferences("key_storage", Context.MODE_PRIVATE).getString("repeat_no", "1");
                    repeatType = context.getSharedPreferences("key_storage", Context.MODE_PRIVATE).getString("repeatType", "Hour");
                date = context.getSharedPreferences("key_storage", Context.MODE_PRIVATE).getString("date", "");
                time = context.getSharedPreferences("key_storage", Context.MODE_PRIVATE).getString("time", "");
                alarmActive = context.getSharedPreferences("key_storage", Context.MODE_PRIVATE).getString("active", "true");
                // The date is expected as day/month/year and the time as hour:minute. An empty
                // saved string splits into one empty part, so parseInt throws
                // NumberFormatException, the RuntimeException catch handles it, and nothing is
                // scheduled.
                dateParts = date.split("/");
                timeParts = time.split(":");
                if (dateParts == null || timeParts == null || dateParts[0] == null) {
                    return;
                }
                day = Integer.parseInt(dateParts[0]);
                month = Integer.parseInt(dateParts[1]);
                year = Integer.parseInt(dateParts[2]);
                hour = Integer.parseInt(timeParts[0]);
                minute = Integer.parseInt(timeParts[1]);
                // Set the calendar to the saved reminder date and time.
                calendar.set(Calendar.MONTH, --month);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);

                // cancelReminder also disables the boot receiver. The schedule calls below enable
                // it again, so when neither runs, the receiver stays disabled.
                alarmReceiver.cancelReminder(context, reminderId);

                // For example, repeat_no "2" with "Hour" gives 2 × 3,600,000 = 7,200,000 ms. The
                // long cast happens before the multiplication, so the Month product is computed in
                // long. "Month" counts 30 days. An unknown unit leaves intervalMillis unchanged.
                if(repeatType.equals("Minute")){
                    intervalMillis = ((long)Integer.parseInt(repeatNumber)*60*1000);
                }else if(repeatType.equals("Hour")){
                    intervalMillis = ((long)Integer.parseInt(repeatNumber)*60*60*1000);
                }else if(repeatType.equals("Day")){
                    intervalMillis = ((long)Integer.parseInt(repeatNumber)*24*60*60*1000);
                }else if(repeatType.equals("Week")){
                    intervalMillis = ((long)Integer.parseInt(repeatNumber)*7*24*60*60*1000);
                }else if(repeatType.equals("Month")){
                    intervalMillis = ((long)Integer.parseInt(repeatNumber)*30*24*60*60*1000);
                }
                // An inactive reminder returns after the cancel, so it stays off across the
                // reboot.
                if(!alarmActive.equals("true")){
                    return;
                }
                // A repeat state other than "true" or "false" schedules nothing.
                if(repeatEnabled.equals("true")) {
                    alarmReceiver.scheduleRepeatingAlarm(context, calendar, reminderId, intervalMillis);
                }
                else if(repeatEnabled.equals("false")) {
                    alarmReceiver.scheduleAlarm(context, calendar, reminderId);
                }
            }catch(NullPointerException e){
                e.printStackTrace();
            }catch(RuntimeException e){
                e.printStackTrace();
            }
        }
    }

}
