package app.main.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: "ignore" holds the packages left out of the usage lists, "HISTORY_USAGE"
 * one usage row per app and day.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "app_data.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ignore (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, created_time INTEGER)");
        db.execSQL("CREATE TABLE HISTORY_USAGE (_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, duration INTEGER,"
                + " mobile INTEGER, name TEXT, package_name TEXT, is_system INTEGER, timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
