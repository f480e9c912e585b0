/*
 * Drives the app-usage screen and its per-app detail in Robolectric, using usage events planted in
 * the shadow UsageStatsManager. Before each test, setUp installs two launcher apps and lays down
 * today's and yesterday's sessions as resume/pause pairs. open() then builds the screen and waits
 * for its first load, and rows() lays the list out and reads it back as name:progress strings.
 * Sort and period dialogs are reached through click(), and a pull is simulated by calling the
 * layout's stored refresh listener. The snapshot test runs the alarm service the screen starts,
 * then reads HISTORY_USAGE directly.
 */
package syvitix.bkm.appupdatechecker.Activities;

import static syvitix.bkm.appupdatechecker.MainLooper.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import app.main.core.database.AppDataStore;
import app.model.PrefsStore;
import app.model.UsagePeriod;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.TestApps;
import syvitix.bkm.appupdatechecker.R;
import syvitix.bkm.appupdatechecker.service.SYVITIX_AlarmService;

/** Jobs 49-54: app usage from the usage-stats events, its sort, period, refresh, one app's detail, the daily snapshot. */
@RunWith(RobolectricTestRunner.class)
public class UsageJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Start of today's first planted session in epoch milliseconds; every other event today is an
     * offset from it.
     */
    private long today;
    private long yesterday;

    @Before
    public void setUp() {
        // No ads in the list (other tests may have read a config).
        SYVITIX_SplashActivity.innerAdapterAppUsageNative = "11";
        SYVITIX_SplashActivity.innerAdapterAppUsageBanner = "11";
        long[] range = AdManager.getUsageRange(UsagePeriod.TODAY);
        // Placing the start 20 minutes before the range end keeps every planted event, the latest
        // 215 s later, inside today's range. Math.max pins it to the range start when the range is
        // shorter than 20 minutes.
        today = Math.max(range[0], range[1] - 20 * 60000L);
        // One hour into yesterday, so the 30 s session and the event 40 s later both fall inside
        // yesterday's range.
        yesterday = AdManager.getUsageRange(UsagePeriod.YESTERDAY)[0] + 3600000L;
        TestApps.install("pkg.a", "Alpha", false, true);
        TestApps.install("pkg.b", "Beta", false, true);
        // Today: Alpha 2 min, then Beta 1 min; the switch to pkg.c closes Beta's run.
        run("pkg.a", today, 120000);
        // Beta starts 1 s after Alpha pauses. Its pause at today+181000 is later than Alpha's at
        // today+120000, which is what puts Beta first when sorting by last use.
        run("pkg.b", today + 121000, 60000);
        event("pkg.c", today + 190000, UsageEvents.Event.ACTIVITY_RESUMED);
        // Yesterday: Beta 30 s.
        run("pkg.b", yesterday, 30000);
        // As today, a resume of another package follows the session.
        event("pkg.c", yesterday + 40000, UsageEvents.Event.ACTIVITY_RESUMED);
    }

    private void event(String pkg, long time, int type) {
        // Adds one raw event for the package to the shadow usage-stats service that the screen
        // reads.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addEvent(pkg, time, type);
    }

    private void run(String pkg, long start, long length) {
        // One foreground session is a resume at start and a pause length ms later; for example,
        // run("pkg.a", today, 120000) is a 2-minute session.
        event(pkg, start, UsageEvents.Event.ACTIVITY_RESUMED);
        event(pkg, start + length, UsageEvents.Event.ACTIVITY_PAUSED);
    }

    private SYVITIX_AppsUsageActivity open() {
        SYVITIX_AppsUsageActivity a = Robolectric.buildActivity(SYVITIX_AppsUsageActivity.class).setup().get();
        // setup() has created, started and resumed the screen; the main looper is advanced until
        // the refresh indicator is off.
        runUntil(() -> !a.refreshLayout.isRefreshing());
        return a;
    }

    /** Waits for the list to load and returns its rows as "name:bar%". */
    private static List<String> rows(SYVITIX_AppsUsageActivity a) {
        // Needed after a sort, period change or pull too, where the list is reloaded and the old
        // rows would otherwise be read.
        runUntil(() -> !a.refreshLayout.isRefreshing() && a.recyclerView.getVisibility() == View.VISIBLE);
        RecyclerView rv = a.recyclerView;
        // RecyclerView only creates child views for rows that fit. Laying it out at 1080 by 20000
        // px makes every row a child, so getChildCount covers the whole list.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // The bar holds the row's share of the total; for example, 120000 of 180000 ms is
            // 66.7%, read back as 66.
            rows.add(((TextView) row.findViewById(R.id.app_name)).getText() + ":"
                    + ((ProgressBar) row.findViewById(R.id.pr_detail_app_usage)).getProgress());
        }
        return rows;
    }

    /** The listener the screen gave its pull-to-refresh layout (a pull runs it once the pull animation ends). */
    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout layout) {
        try {
            // Reads the library's private mListener field by reflection; if the field is absent or
            // unreadable, the test fails with an AssertionError.
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            return (SwipeRefreshLayout.OnRefreshListener) f.get(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Dialog click(View v) {
        // Moves the main looper's clock 2 s on, clicks, then runs what the click posted.
        // getLatestDialog returns the most recently shown dialog, so it is this click's dialog
        // only if the click opened one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Job 49: today's usage per app, longest first, with its share and the total. */
    @Test
    public void usageListShowsTodaysAppsWithShareAndTotal() {
        SYVITIX_AppsUsageActivity a = open();
        // pkg.c, which is never installed, gives no row.
        assertEquals(List.of("Alpha:66", "Beta:33"), rows(a));
        // 120000 + 60000 ms is shown as 3m 0s.
        assertEquals("Total: 3m 0s", a.totalTimeText.getText().toString());
        assertEquals(View.VISIBLE, a.detailUsageLayout.getVisibility());
    }

    /** Jobs 50-52: sorting by last use is stored and applied; the period switches to yesterday and back; a pull refreshes. */
    @Test
    public void sortPeriodAndRefresh() {
        SYVITIX_AppsUsageActivity a = open();
        Dialog sort = click(a.sortGroupLayout);
        sort.findViewById(R.id.tv_date).performClick();
        // The second option of the sort dialog stores index 1.
        assertEquals(1, PrefsStore.preferences.getInt("sort_list", 0));
        // Only the order changes; each share stays the same.
        assertEquals(List.of("Beta:33", "Alpha:66"), rows(a));
        assertEquals(a.getResources().getStringArray(R.array.sort)[1], a.sortNameText.getText().toString());

        Dialog period = click(a.spinnerText);
        period.findViewById(R.id.tv_yesterday).performClick();
        assertEquals("Yesterday", a.spinnerText.getText().toString());
        // Yesterday only Beta's 30 s session exists, so it holds the whole total.
        assertEquals(List.of("Beta:100"), rows(a));
        period = click(a.spinnerText);
        period.findViewById(R.id.tv_today).performClick();
        assertEquals("Today", a.spinnerText.getText().toString());
        // Back on today, both apps return.
        assertEquals(2, rows(a).size());

        // A new app used since: a pull on the list reloads it.
        TestApps.install("pkg.d", "Delta", false, true);
        // Delta's 10 s session starts after every setup event, and pkg.c's resume follows its
        // pause as in setUp.
        run("pkg.d", today + 200000, 10000);
        event("pkg.c", today + 215000, UsageEvents.Event.ACTIVITY_RESUMED);
        // Calls the listener directly, as a finished pull would; rows() then waits for the reload
        // to show Alpha, Beta and Delta.
        refreshListener(a.refreshLayout).onRefresh();
        assertEquals(3, rows(a).size());
    }

    /** Job 53: a row opens the usage detail of its app, which sums the app's sessions into one row. */
    @Test
    public void rowOpensTheAppsUsageDetail() {
        SYVITIX_AppsUsageActivity a = open();
        // Lays the list out so that child 0, the longest-used app Alpha, exists.
        rows(a);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        a.recyclerView.getChildAt(0).performClick();
        // The row starts the detail for a result with request code 1. Its extras carry the usage
        // mode, the package, status "0" and day 0 for today.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        Intent intent = started.intent;
        assertEquals(SYVITIX_ScanDetailAppsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("usage", intent.getStringExtra("activity"));
        assertEquals("pkg.a", intent.getStringExtra("package_name"));
        assertEquals("0", intent.getStringExtra("status"));
        assertEquals(0, intent.getIntExtra("day", -1));

        // The detail screen is built from the very intent the row produced.
        SYVITIX_ScanDetailAppsActivity d = Robolectric.buildActivity(SYVITIX_ScanDetailAppsActivity.class, intent).setup().get();
        runUntil(() -> d.loadingProgress.getVisibility() == View.GONE && d.usageAdapter.getItemCount() > 0);
        assertEquals("Alpha", d.appNameText.getText().toString());
        assertEquals(View.GONE, d.updateButton.getVisibility());
        assertEquals(View.VISIBLE, d.appBarUsageLayout.getVisibility());
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // Alpha has one session today, so the detail has one row.
        assertEquals(1, d.usageAdapter.usageItems.size());
        assertEquals(format.format(new Date(today)), d.usageAdapter.usageItems.get(0).startTime);
        // the row carries the same summed time as the screen's total: the one 2-minute run
        assertEquals("Used 2m 0s in 1 sessions", d.usageTimeText.getText().toString());
        assertTrue(d.usageTimeText.getText().toString().contains(d.usageAdapter.usageItems.get(0).usageTime));
        // The end time is the start plus the 120000 ms session.
        assertEquals(format.format(new Date(today + 120000)), d.usageAdapter.usageItems.get(0).endTime);
    }

    private int historyRows() {
        // Counts every stored snapshot row; try-with-resources closes the cursor.
        try (Cursor c = AppDataStore.helper.getReadableDatabase().rawQuery(
                "SELECT name, duration FROM HISTORY_USAGE", null)) {
            return c.getCount();
        }
    }

    /** Job 54: opening the usage screen stores yesterday's usage once per app and re-arms itself for a day later. */
    @Test
    public void dailySnapshotStoresYesterdayOnce() throws Exception {
        SYVITIX_AppsUsageActivity a = open();
        // The screen may start several services, so the queue is drained until the alarm service's
        // intent comes up.
        Intent service = shadowOf(app).getNextStartedService();
        while (!service.getComponent().getClassName().equals(SYVITIX_AlarmService.class.getName())) {
            service = shadowOf(app).getNextStartedService();
        }
        // Runs the service's work synchronously on this thread with the intent the screen sent.
        Robolectric.buildIntentService(SYVITIX_AlarmService.class, service).create().handleIntent();
        try (Cursor c = AppDataStore.helper.getReadableDatabase().rawQuery(
                "SELECT name, duration, package_name, date FROM HISTORY_USAGE", null)) {
            // Only Beta was used yesterday, so one row holding its 30000 ms, dated at midnight.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Beta", c.getString(0));
            assertEquals(30000, c.getLong(1));
            assertTrue(c.getString(3).endsWith(" 00:00:00"));
        }
        // Running the same intent again adds no row: yesterday is stored once per app.
        Robolectric.buildIntentService(SYVITIX_AlarmService.class, service).create().handleIntent();
        assertEquals(1, historyRows());
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(am).getNextScheduledAlarm();
        // More than 23 h from now, so the next snapshot is about a day away.
        assertTrue(next.getTriggerAtMs() > System.currentTimeMillis() + 23 * 3600000L);
        // the alarm runs the snapshot again
        next.operation.send();
        // Sending the PendingIntent queues the start, and idling delivers it before the started
        // service is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SYVITIX_AlarmService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
