/*
 * Records one usage row per app for the previous day in the HISTORY_USAGE table, then schedules an
 * "ALARM_RECEIVER" broadcast 24 hours later. Each AppInfo from UsageTracker supplies name,
 * package, usage time and data usage. The row's date key is midnight at the start of yesterday. A
 * row whose date and package_name already exist is skipped, so repeated runs on the same day add
 * nothing. AppDataStore must be initialised before this runs.
 */
package syvitix.bkm.appupdatechecker.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import common.ads.AdManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import app.main.core.database.AppDataStore;
import app.model.AppInfo;
import app.model.UsageTracker;

public class SYVITIX_AlarmService extends IntentService {
    public SYVITIX_AlarmService() {
        super("alarm.service");
    }

    @Override
    public void onHandleIntent(Intent intent) {

        for(AppInfo app:UsageTracker.instance.queryUsageStats(getApplicationContext(), 0, 1)){
            String name = app.appName, pName = app.packageName;
            long dataUsage = app.dataUsage, dur = app.usageTime;
            boolean isSys = AdManager.isSystemApp(getPackageManager(), app.packageName);
            long startPTime = System.currentTimeMillis();
            // Start of yesterday
            Calendar bTime = Calendar.getInstance();
            // 24 * 3600 * 1000 = 86400000 fits in an int. Subtracting it and zeroing the time
            // fields turns a run at 09:30 into 00:00:00.000 of the day before.
            bTime.setTimeInMillis(startPTime - 24 * 3600 * 1000);
            bTime.set(Calendar.HOUR_OF_DAY, 0);
            bTime.set(Calendar.MINUTE, 0);
            bTime.set(Calendar.SECOND, 0);
            bTime.set(Calendar.MILLISECOND, 0);
            long startPTimeYest = bTime.getTimeInMillis();
            // The string always ends in "00:00:00", so every run on the same calendar day yields
            // the same key.
            String dateStr = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault()).format(new Date(startPTimeYest));
            // This throws straight away if the store was never set up, before the helper is
            // touched.
            Objects.requireNonNull(AppDataStore.instance);
            boolean rExist;
            Cursor cursor = AppDataStore.helper.getWritableDatabase()
                    .query("HISTORY_USAGE", new String[]{"_id"}, "date = ? AND package_name = ?",
                            new String[]{dateStr, pName}, null, null, null);
            if (cursor.moveToNext()) {
                // A match counts as existing only when its _id is positive.
                rExist = cursor.getInt(cursor.getColumnIndex("_id")) > 0;
                cursor.close();
            } else {
                cursor.close();
                rExist = false;
            }
            // One row per app and day
            if(!rExist){
                SQLiteDatabase db = AppDataStore.helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("date", dateStr);
                values.put("duration", dur);
                values.put("mobile", dataUsage);
                values.put("name", name);
                values.put("package_name", pName);
                values.put("is_system", isSys ? 1 : 0);
                // The timestamp keeps that midnight in epoch milliseconds, alongside the formatted
                // date.
                values.put("timestamp", startPTimeYest);
                db.insert("HISTORY_USAGE", null, values);
            }
        }

        Context context = getApplicationContext();
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // 24 * 60 * 60 * 1000 = 86400000 ms. setPackage keeps the broadcast inside this app. If
        // AlarmManager is null, no next run is scheduled.
        if (alarmManager != null) alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 24 * 60 * 60 * 1000,
                PendingIntent.getBroadcast(context, 0, new Intent("ALARM_RECEIVER").setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE));
    }
}
