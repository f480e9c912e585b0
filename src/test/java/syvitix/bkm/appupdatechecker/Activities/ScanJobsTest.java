/*
 * Robolectric tests run the update scan from end to end. TestApps installs fake packages, and a
 * local MockWebServer answers with store versions for chosen packages. The main screen reads the
 * inventory, and the scan screen then scans and lists the user apps. setUp resets the static state
 * that the screens share between tests, and stopStore shuts the server down after each test.
 * runUntil polls a condition while the main looper runs. rows() forces a full RecyclerView layout
 * so every result row exists as a child view. The detail tests build the detail screens from
 * hand-made intents carrying the extras that the result list sends.
 */
package syvitix.bkm.appupdatechecker.Activities;

import static syvitix.bkm.appupdatechecker.MainLooper.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.scan.adapters.ScanAppsAdapter;
import okhttp3.mockwebserver.MockWebServer;
import syvitix.bkm.appupdatechecker.TestApps;
import syvitix.bkm.appupdatechecker.LocalServer;
import syvitix.bkm.appupdatechecker.R;

/** Jobs 29-37: the update scan over the installed apps, its result list and a result's detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null unless the test starts a server; stopStore checks for that.
     */
    private MockWebServer store;

    @Before
    public void setUp() {
        SYVITIX_MainActivity.installedApps = null;
        // -1 means no row is expanded; the field is static, so a value from an earlier test would
        // otherwise carry over.
        ScanAppsAdapter.selectedPosition = -1;
        // No ads in the list (other tests may have read a config).
        SYVITIX_SplashActivity.innerAdapterScanAppNative = "11";
        SYVITIX_SplashActivity.innerAdapterScanAppBanner = "11";
    }

    @After
    public void stopStore() throws IOException {
        if (store != null) store.shutdown();
    }

    /** The main screen reads the installed apps; then the scan screen starts. */
    private SYVITIX_ScanApksActivity startScan() {
        // The main screen is only needed to fill installedApps, which the scan screen reads.
        Robolectric.buildActivity(SYVITIX_MainActivity.class).setup();
        runUntil(() -> SYVITIX_MainActivity.installedApps != null);
        return Robolectric.buildActivity(SYVITIX_ScanApksActivity.class).setup().get();
    }

    private static List<String> rows(SYVITIX_ScanApksActivity a) {
        List<String> names = new ArrayList<>();
        RecyclerView rv = a.appsRecycler;
        // An exact 1080 × 20000 size is tall enough that RecyclerView lays out every row at once,
        // not just a first screenful. Calling this again also rebinds rows after a state change.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.text_sc_app_name)).getText().toString());
        }
        return names;
    }

    private static String newVersion(SYVITIX_ScanApksActivity a, String name) {
        // Reads only the rows already laid out, so rows() must have run first; a missing name
        // fails with an AssertionError.
        for (int i = 0; i < a.appsRecycler.getChildCount(); i++) {
            View row = a.appsRecycler.getChildAt(i);
            if (((TextView) row.findViewById(R.id.text_sc_app_name)).getText().toString().equals(name)) {
                return ((TextView) row.findViewById(R.id.text_sc_app_new_ver)).getText().toString();
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Job 29: the user apps (not the system ones) are scanned one by one, then listed with the store's version. */
    @Test
    public void scanShowsEachUserAppThenTheResultList() throws Exception {
        // The third argument marks a system app and the fourth a launcher entry, as job 33 shows
        // with the quiet package.
        TestApps.install("pkg.one", "One", false, true);
        TestApps.install("pkg.two", "Two", false, true);
        TestApps.install("pkg.sys", "Sys", true, true);
        // The server knows only pkg.one, at version 2.0.
        store = LocalServer.store(Map.of("pkg.one", "2.0"));
        SYVITIX_ScanApksActivity a = startScan();
        // The test first waits for the cancel button to appear, which means the scan is running,
        // and then for the result layout.
        runUntil(() -> a.cancelButton.getVisibility() == View.VISIBLE);
        runUntil(() -> a.scanDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.detailLayout.getVisibility());
        assertEquals(View.GONE, a.cancelButton.getVisibility());
        // The detail area showed the apps as they were scanned; the last one stays.
        assertEquals(a.scanList.get(a.scanList.size() - 1).appName, a.appNameView.getText().toString());
        List<String> rows = rows(a);
        assertTrue(rows.contains("One"));
        assertTrue(rows.contains("Two"));
        assertFalse(rows.contains("Sys"));
        // The store knows pkg.one only.
        assertEquals("2.0", newVersion(a, "One"));
        // An app that the server does not know gets an empty new version.
        assertEquals("", newVersion(a, "Two"));
    }

    /** Jobs 30-32: cancel stops the scan; a row expands and collapses; a row tap opens its detail. */
    @Test
    public void cancelExpandAndOpenAResult() {
        // Twenty apps make the scan last long enough to be cancelled part way through.
        for (int i = 10; i < 30; i++) TestApps.install("pkg.app" + i, "App " + i, false, true);
        SYVITIX_ScanApksActivity a = startScan();
        runUntil(() -> a.appNameView.getText().length() > 0 && a.cancelButton.getVisibility() == View.VISIBLE);
        a.cancelButton.performClick();
        runUntil(() -> a.scanDataLayout.getVisibility() == View.VISIBLE);
        // The scan stopped before the last app; the list still holds every app to be scanned.
        assertNotEquals(a.scanList.get(a.scanList.size() - 1).appName, a.appNameView.getText().toString());
        assertEquals(a.scanList.size(), rows(a).size());

        RecyclerView.ViewHolder row = a.appsRecycler.findViewHolderForAdapterPosition(1);
        row.itemView.findViewById(R.id.more_list).performClick();
        // Expanding row 1 records it as the selected position shared by the adapter.
        assertEquals(1, ScanAppsAdapter.selectedPosition);
        rows(a);
        // The holder is fetched again after the new layout, so the expanded binding is the one
        // checked.
        row = a.appsRecycler.findViewHolderForAdapterPosition(1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.lay2).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        row.itemView.findViewById(R.id.ic_up).performClick();
        assertEquals(View.GONE, row.itemView.findViewById(R.id.lay2).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        row.itemView.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(SYVITIX_ScanDetailAppsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(a.scanList.get(1).packageName, detail.getStringExtra("package_name"));
        assertEquals("scan", detail.getStringExtra("activity"));
        // The row passes status "1", the origin "scan" and its old version on to the detail
        // screen.
        assertEquals("1", detail.getStringExtra("status"));
        assertEquals("1.0", detail.getStringExtra("old_version"));
    }

    private SYVITIX_ScanDetailAppsActivity detail(String pkg) {
        // Mirrors the extras a result row sends; new_version is null, so no new version is known.
        Intent intent = new Intent(app, SYVITIX_ScanDetailAppsActivity.class)
                .putExtra("status", "1").putExtra("activity", "scan").putExtra("package_name", pkg)
                .putExtra("old_version", "1.0").putExtra("new_version", (String) null).putExtra("install_time", "01/01/2024");
        return Robolectric.buildActivity(SYVITIX_ScanDetailAppsActivity.class, intent).setup().get();
    }

    private static void click(Activity a, int id) {
        // Two seconds of fake time before the click and an idle after it let any delay pass and
        // run the work the click posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Jobs 33-35: the detail shows the app, launches it and opens its system App-info page. */
    @Test
    public void detailShowsTheAppLaunchesItAndOpensAppInfo() {
        TestApps.install("pkg.one", "One", false, true);
        TestApps.install("pkg.nolaunch", "Quiet", false, false);
        SYVITIX_ScanDetailAppsActivity a = detail("pkg.one");
        assertEquals("One", ((TextView) a.findViewById(R.id.name_detail_app_usage)).getText().toString());
        assertEquals("pkg.one", ((TextView) a.findViewById(R.id.pkg_name_detail_app_usage)).getText().toString());
        assertEquals(View.VISIBLE, a.updateButton.getVisibility());
        // No new version is known, so the version block stays hidden.
        assertEquals(View.GONE, a.updateLayout.getVisibility());
        assertEquals(View.GONE, a.noPermissionText.getVisibility());

        click(a, R.id.btn_app_usage_open);
        // The launch targets the package's Main activity, as TestApps registers it.
        assertEquals(new ComponentName("pkg.one", "pkg.one.Main"), shadowOf(a).getNextStartedActivity().getComponent());
        click(a, R.id.icon_detail_app_usage);
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:pkg.one", info.getDataString());

        // The user-app detail launches the app the same way.
        Intent user = new Intent(app, SYVITIX_DetailOfAppsActivity.class).putExtra("app_name", "One")
                .putExtra("package_name", "pkg.one").putExtra("old_version", "1.0").putExtra("index", 0);
        SYVITIX_DetailOfAppsActivity userDetail = Robolectric.buildActivity(SYVITIX_DetailOfAppsActivity.class, user).setup().get();
        click(userDetail, R.id.button_dtdl_app_open);
        assertEquals(new ComponentName("pkg.one", "pkg.one.Main"), shadowOf(userDetail).getNextStartedActivity().getComponent());

        // No launcher entry: the open button is dimmed; no usage access: the notice shows.
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Setting the usage-stats op to ignored withdraws usage access, so the notice should
        // appear.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        SYVITIX_ScanDetailAppsActivity quiet = detail("pkg.nolaunch");
        // Without a launcher entry, the open button is dimmed to half opacity and stops taking
        // clicks.
        assertEquals(0.5f, quiet.openButton.getAlpha(), 0.001f);
        assertFalse(quiet.openButton.isClickable());
        assertEquals(View.VISIBLE, quiet.noPermissionText.getVisibility());
    }

    /** Jobs 36-37: uninstall asks the system and closes on success; update opens the store listing. */
    @Test
    public void uninstallAndUpdateFromTheDetail() {
        TestApps.install("pkg.one", "One", false, true);
        SYVITIX_ScanDetailAppsActivity a = detail("pkg.one");
        click(a, R.id.btn_app_usage_uninstall);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("One", ((TextView) dialog.findViewById(R.id.name_text)).getText().toString());
        dialog.findViewById(R.id.confirm_button).performClick();
        assertFalse(dialog.isShowing());
        // Uninstall is started for a result, with the package as a package: URI.
        ShadowActivity.IntentForResult uninstall = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.intent.getAction());
        assertEquals("package:pkg.one", uninstall.intent.getDataString());
        assertEquals(102, uninstall.requestCode);
        // A RESULT_OK reply to the uninstall request closes the detail screen.
        shadowOf(a).receiveResult(uninstall.intent, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());

        // A system package: its App-info page opens instead.
        SYVITIX_MainActivity.packageNames = new ArrayList<>(List.of("pkg.one"));
        a = detail("pkg.one");
        click(a, R.id.btn_app_usage_uninstall);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:pkg.one", info.getDataString());
        SYVITIX_MainActivity.packageNames = new ArrayList<>();

        a = detail("pkg.one");
        click(a, R.id.btn_app_usage_update);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_button).performClick();
        // Confirming the update dialog opens a VIEW intent whose URI ends with the package's store
        // details path.
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=pkg.one"));
    }
}
