package app.ui.listeners;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.main.core.database.AppDatabase;
import app.main.core.database.DatabaseHelper;
import syvitix.bkm.appupdatechecker.Activities.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class IgnoreListSeederTest {
    @Test
    public void seedingTwiceLeavesTheTwoDefaultRows() {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase.helper = new DatabaseHelper(app);
        AppDatabase.instance = new AppDatabase();
        new IgnoreListSeeder((MyApplication) app).run();
        new IgnoreListSeeder((MyApplication) app).run();

        List<String> packages = new ArrayList<>();
        Cursor cursor = AppDatabase.helper.getReadableDatabase()
                .query("ignore", new String[]{"package_name"}, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            packages.add(cursor.getString(0));
        }
        cursor.close();
        assertEquals(Arrays.asList("com.android.settings", "com.intuit.sdp"), packages);
    }
}
