/*
 * Seeds the "ignore" table through AppDatabase.helper with two fixed package names. For each one
 * it queries for an existing row by package_name. It inserts package_name with the current
 * created_time only when no row with a positive _id is found, so later runs add no duplicates.
 */
package app.ui.listeners;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Objects;

import app.main.core.database.AppDatabase;
import syvitix.bkm.appupdatechecker.Activities.MyApplication;

/**
 * Adds the default packages to the "ignore" table unless they already have a row there.
 */
public class IgnoreListSeeder implements Runnable {

    public IgnoreListSeeder(MyApplication application) {}

    @Override
    public void run() {
        ArrayList<String> defaults = new ArrayList<>();
        defaults.add("com.android.settings");
        defaults.add("com.intuit.sdp");

        for (String pkg : defaults) {
            System.currentTimeMillis();
            // Throws NullPointerException before any database work if AppDatabase.instance is not
            // set.
            Objects.requireNonNull(AppDatabase.instance);
            boolean alreadySeen;
            try {
                SQLiteDatabase sqlite = AppDatabase.helper.getWritableDatabase();
                alreadySeen = false;
                Cursor cursor = sqlite.query(
                        "ignore",
                        new String[] { "_id" },
                        "package_name = ?",
                        new String[] { pkg },
                        null, null, null);

                // Only the first matching row is read, and an _id of 0 or less counts as not
                // found.
                if (cursor.moveToNext()) {
                    alreadySeen = cursor.getInt(cursor.getColumnIndex("_id")) > 0;
                }
                cursor.close();
            } catch (Throwable th) {
                throw th;
            }

            if (!alreadySeen) {
                ContentValues values = new ContentValues();
                values.put("package_name", pkg);
                values.put("created_time", Long.valueOf(System.currentTimeMillis()));
                // A writable handle is fetched again for the insert. created_time is wall-clock
                // milliseconds, boxed as Long.
                AppDatabase.helper.getWritableDatabase().insert("ignore", null, values);
            }
        }
    }
}
