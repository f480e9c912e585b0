package app.main.core.database;

/** Holder of the database used for the ignore list; set up by the application. */
public class AppDatabase {
    public static DatabaseHelper helper;
    public static AppDatabase instance;
}
