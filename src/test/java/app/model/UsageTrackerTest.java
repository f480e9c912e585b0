/*
 * Feeds fake usage events into Robolectric's UsageStatsManager and checks UsageTracker. The tests
 * cover per-app totals and launch counts, dropping apps listed in the "ignore" table, per-run
 * session entries, and the app-ops check for usage access. setUp points the static preference and
 * database holders at this test application and installs two test apps before each test.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ContentValues;
import android.content.Context;
import android.os.Process;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.main.core.database.AppDatabase;
import app.main.core.database.DatabaseHelper;
import syvitix.bkm.appupdatechecker.TestApps;

@RunWith(RobolectricTestRunner.class)
public class UsageTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final UsageTracker tracker = new UsageTracker();
    private long t;

    @Before
    public void setUp() {
        PrefsStore.preferences = app.getSharedPreferences("preference_application", Context.MODE_PRIVATE);
        // The ignore table the tracker consults lives in this helper's database; the first test
        // inserts into it directly.
        AppDatabase.helper = new DatabaseHelper(app);
        // Only pkg.a and pkg.b are installed, so pkg.c takes part only as the app that follows A's
        // second run.
        TestApps.install("pkg.a", "Alpha", false, true);
        TestApps.install("pkg.b", "Beta", false, true);
        // A: 10 s, then B: 3 s, then A again: 10 s; the switch to pkg.c closes A's second run.
        t = System.currentTimeMillis() - 3600000L;
        event("pkg.a", 0, UsageEvents.Event.ACTIVITY_RESUMED);
        event("pkg.a", 10000, UsageEvents.Event.ACTIVITY_PAUSED);
        event("pkg.b", 11000, UsageEvents.Event.ACTIVITY_RESUMED);
        event("pkg.b", 14000, UsageEvents.Event.ACTIVITY_PAUSED);
        event("pkg.a", 20000, UsageEvents.Event.ACTIVITY_RESUMED);
        event("pkg.a", 30000, UsageEvents.Event.ACTIVITY_PAUSED);
        event("pkg.c", 31000, UsageEvents.Event.ACTIVITY_RESUMED);
    }

    private void event(String pkg, long offset, int type) {
        // Adds one event of the given type at t plus the offset in milliseconds.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addEvent(pkg, t + offset, type);
    }

    @Test
    public void usageStatsSumRunsPerAppAndDropIgnoredApps() {
        List<AppInfo> list = tracker.queryUsageStats(app, 0, 2);
        assertEquals(2, list.size());
        assertEquals("pkg.a", list.get(0).packageName);
        assertEquals("Alpha", list.get(0).appName);
        // A's two runs of 10 s each sum to 20000 ms; lastUsed is the time of its last pause, t +
        // 30000.
        assertEquals(20000L, list.get(0).usageTime);
        // The tracker counts two launches for A, matching its two resumes, but reports 0 for B
        // below, so a single resume is not counted as a launch here.
        assertEquals(2, list.get(0).launches);
        assertEquals(t + 30000, list.get(0).lastUsed);
        // B's one run, 11000 to 14000, gives 3000 ms.
        assertEquals(3000L, list.get(1).usageTime);
        assertEquals(0, list.get(1).launches);
        // findUsageByPackage returns the very entry in the list, or null for a package that is
        // absent (pkg.c).
        assertSame(list.get(1), tracker.findUsageByPackage(list, "pkg.b"));
        assertNull(tracker.findUsageByPackage(list, "pkg.c"));

        ContentValues row = new ContentValues();
        row.put("package_name", "pkg.a");
        row.put("created_time", System.currentTimeMillis());
        // An ignore row for pkg.a makes the next query leave it out, so only pkg.b remains.
        AppDatabase.helper.getWritableDatabase().insert("ignore", null, row);
        list = tracker.queryUsageStats(app, 0, 2);
        assertEquals(1, list.size());
        assertEquals("pkg.b", list.get(0).packageName);
    }

    @Test
    public void appSessionsAreTimedPerRunOncePerPause() {
        List<AppInfo> sessions = tracker.queryAppSessions(app, "pkg.a", 2);
        // Each of A's two runs gives a resume entry and a pause entry, four in all.
        assertEquals(4, sessions.size());
        // Resume entries carry 0; each pause entry carries the length of the run it ends, 10000 ms
        // for both runs.
        long[] expected = {0L, 10000L, 0L, 10000L};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], sessions.get(i).usageTime);
        }
        assertEquals(UsageEvents.Event.ACTIVITY_RESUMED, sessions.get(2).eventType);
        assertEquals(UsageEvents.Event.ACTIVITY_PAUSED, sessions.get(3).eventType);
        // The last pause entry has a launch count of 2, one for each run of A so far.
        assertEquals(2, sessions.get(3).launches);
    }

    @Test
    public void usagePermissionOnlyWhenAllowed() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_DEFAULT is not counted as permission; only MODE_ALLOWED for this uid and package
        // makes the check pass.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        assertFalse(tracker.hasUsageStatsPermission(app));
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(tracker.hasUsageStatsPermission(app));
    }
}
