package app.main.core.database;

/** Holder of the database used for the daily usage history; set up by the application. */
public class AppDataStore {
    public static DatabaseHelper helper;
    public static AppDataStore instance;
}
