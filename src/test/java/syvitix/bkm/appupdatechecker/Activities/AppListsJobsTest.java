/*
 * Robolectric tests that drive the installed-app list screens as a user would. Fake packages are
 * registered through TestApps, and loadApps then runs the main screen so it fills the static
 * installedApps list that the user and system list screens show. The tests tap rows and read back
 * the started intents, toasts and dialogs. Taps are guarded by time windows, so later() advances
 * the main looper before each tap that must count. Static state outlives a test, so it is reset
 * before each one and the ad config is restored after.
 */
package syvitix.bkm.appupdatechecker.Activities;

import static syvitix.bkm.appupdatechecker.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.dialogs.PermissionInfoDialog;
import app.scan.adapters.AppListAdapter;
import okhttp3.mockwebserver.MockWebServer;
import syvitix.bkm.appupdatechecker.TestApps;
import syvitix.bkm.appupdatechecker.LocalServer;
import syvitix.bkm.appupdatechecker.R;

/** Jobs 38-48: the user and system app lists, sharing, details, permissions, launching, uninstalling. */
@RunWith(RobolectricTestRunner.class)
public class AppListsJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mock store server, started only by the test that needs a store version. It stays null
     * otherwise, and restoreConfig then skips the shutdown.
     */
    private MockWebServer store;

    /**
     * installedApps is set back to null so the next loadApps rebuilds it from the package manager
     * instead of reusing an earlier test's apps. The selection and the back counters start again
     * from -1 and 0.
     */
    @Before
    public void reset() {
        SYVITIX_MainActivity.installedApps = null;
        AppListAdapter.selectedPosition = -1;
        SYVITIX_UserInstalledAppsActivity.backPressCount = 0;
        SYVITIX_SystemInstalledAppsActivity.backPressCount = 0;
    }

    /**
     * Puts back the ad settings the tests change, so a test that turns on banner rows or a
     * fullscreen unit does not change row order or tap handling in the next test. It also stops
     * the mock store.
     */
    @After
    public void restoreConfig() throws IOException {
        if (store != null) store.shutdown();
        SYVITIX_SplashActivity.fullscreenSystemApp = "11";
        SYVITIX_SplashActivity.adsAfterPosition = 0;
        SYVITIX_SplashActivity.adType = 0;
        SYVITIX_SplashActivity.innerAdapterUserAppBanner = "11";
        SYVITIX_SplashActivity.innerAdapterSystemAppBanner = "11";
    }

    /** The main screen builds installedApps from the package manager; wait until its loading dialog closes. */
    private static void loadApps() {
        // setup() takes the main screen through create, start and resume. waitFor then polls until
        // its loading dialog is no longer showing, and the tests read installedApps only after
        // that.
        SYVITIX_MainActivity main = Robolectric.buildActivity(SYVITIX_MainActivity.class).setup().get();
        waitFor(() -> !main.loadingDialog.isShowing());
    }

    /** Lets debounce windows pass, as a person's taps are seconds apart. */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        // Idling after setup runs the tasks posted during start-up before the caller reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The rows' app names in order; a row with no name (an ad row) reads "ad". */
    private static List<String> names(RecyclerView list, int nameId) {
        List<String> names = new ArrayList<>();
        // Only attached children are read, so a row scrolled off screen would be missed. The
        // assertions show that these short lists fit on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(nameId);
            names.add(name == null ? "ad" : name.getText().toString());
        }
        return names;
    }

    /**
     * Returns the first attached row whose name view matches exactly. If no row matches, the test
     * fails with the name in the message.
     */
    private static View row(RecyclerView list, int nameId, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), nameId).equals(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * The app under test is itself an installed user app, so its label appears among the rows. The
     * label is read from the package manager rather than written into the tests.
     */
    private String ownLabel() {
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }

    private SYVITIX_UserInstalledAppsActivity userList() {
        // beta gets two permissions for the detail tests. Settings is installed as a system app,
        // so it stays out of the user rows and the user count.
        TestApps.install("b.app", "beta", false, false, "android.permission.INTERNET", "android.permission.CAMERA");
        TestApps.install("a.app", "Alpha", false, false);
        TestApps.install("g.app", "gamma", false, false);
        TestApps.install("s.app", "Settings", true, false);
        loadApps();
        return open(SYVITIX_UserInstalledAppsActivity.class, new Intent());
    }

    private Intent tapUserApp(String name) {
        // later() lets the row click pass its time guard, and the idle lets the click handler
        // start the next screen. Null comes back if the click started nothing.
        SYVITIX_UserInstalledAppsActivity screen = userList();
        later();
        row(screen.appsRecycler, R.id.txt_dl_app_name, name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Returns a package's position in the shared installedApps list, or -1 when it is absent. The
     * tests compare it with the index extra and use -1 to confirm that an uninstall removed the
     * entry.
     */
    private static int indexOf(String pkg) {
        for (int i = 0; i < SYVITIX_MainActivity.installedApps.size(); i++) {
            if (SYVITIX_MainActivity.installedApps.get(i).packageName.equals(pkg)) return i;
        }
        return -1;
    }

    @Test
    public void job38_userAppsAreCountedAndListedByName() {
        SYVITIX_UserInstalledAppsActivity screen = userList();
        assertEquals("User Apps 4", screen.countText.getText().toString()); // three installed and this app
        List<String> rows = names(screen.appsRecycler, R.id.txt_dl_app_name);
        // The own label's place depends on its text, so it is removed before the rest is checked.
        // remove returns false if the label was missing, which also fails the test.
        assertTrue(rows.remove(ownLabel()));
        assertEquals(Arrays.asList("Alpha", "beta", "gamma"), rows);
        // The version column shows the version name of the package in that row.
        assertEquals("1.0", text(screen.appsRecycler.getChildAt(0), R.id.txt_dl_app_version));
        later();
        screen.backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    // With banner ads every second row, the ad rows go between the sorted apps and hide none.
    @Test
    public void job38_job46_adRowsGoBetweenTheListedApps() {
        // adsAfterPosition 2 with adType 2 and a banner unit puts a banner row after each pair of
        // apps. Alpha and this app fill rows 0 and 1, the ad takes row 2, and beta and gamma take
        // rows 3 and 4: five rows for four apps.
        SYVITIX_SplashActivity.adsAfterPosition = 2;
        SYVITIX_SplashActivity.adType = 2;
        SYVITIX_SplashActivity.innerAdapterUserAppBanner = "banner-unit";
        SYVITIX_SplashActivity.innerAdapterSystemAppBanner = "banner-unit";
        List<String> rows = names(userList().appsRecycler, R.id.txt_dl_app_name);
        assertEquals(Arrays.asList("Alpha", ownLabel(), "ad", "beta", "gamma"), rows);
        // Two more system apps join Settings from userList, and loadApps runs again so
        // installedApps includes them. The system list then reads Rho and Settings, the ad row,
        // then Tau.
        TestApps.install("t.sys", "Tau", true, false);
        TestApps.install("r.sys", "Rho", true, false);
        loadApps();
        SYVITIX_SystemInstalledAppsActivity screen = open(SYVITIX_SystemInstalledAppsActivity.class, new Intent());
        assertEquals(Arrays.asList("Rho", "Settings", "ad", "Tau"), names(screen.appsRecycler, R.id.txt_st_app_name));
    }

    @Test
    public void job39_moreIconExpandsARowAndUpIconCollapsesIt() {
        SYVITIX_UserInstalledAppsActivity screen = userList();
        // lay2 is the expanded part of a row, and every row starts collapsed.
        assertEquals(View.GONE, screen.appsRecycler.getChildAt(0).findViewById(R.id.lay2).getVisibility());
        later();
        screen.appsRecycler.getChildAt(0).findViewById(R.id.more_list).performClick();
        // The second later() runs what the click posted before the panel is checked. Only the
        // tapped row opens; its neighbour stays collapsed.
        later();
        assertEquals(View.VISIBLE, screen.appsRecycler.getChildAt(0).findViewById(R.id.lay2).getVisibility());
        assertEquals(View.GONE, screen.appsRecycler.getChildAt(1).findViewById(R.id.lay2).getVisibility());
        // ic_up collapses the panel straight away; the assertion follows with no looper run.
        screen.appsRecycler.getChildAt(0).findViewById(R.id.ic_up).performClick();
        assertEquals(View.GONE, screen.appsRecycler.getChildAt(0).findViewById(R.id.lay2).getVisibility());
    }

    @Test
    public void job40_shareCopiesTheApkAndOffersItThroughTheFileProvider() {
        // As on a phone, the public Pictures folder lies under the external storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        SYVITIX_UserInstalledAppsActivity screen = userList();
        later();
        // Sharing copies Alpha's APK under Pictures/ApkFileShare and offers the copy's content URI
        // in a chooser titled with the app name.
        row(screen.appsRecycler, R.id.txt_dl_app_name, "Alpha").findViewById(R.id.txt_share_apk).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send Alpha to", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/vnd.android.package-archive", send.getType());
        // The read grant lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.appupdater.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("Alpha.apk"));
        // The copy is checked on disk by its size, so a partial write would show fewer than 2048
        // bytes.
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "ApkFileShare/Alpha.apk");
        assertEquals(2048, copy.length());
    }

    @Test
    public void job41_tappingAUserAppOpensItsDetailsOnlyWhenOnline() {
        Intent next = tapUserApp("beta");
        assertEquals(SYVITIX_DetailOfAppsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("beta", next.getStringExtra("app_name"));
        assertEquals("b.app", next.getStringExtra("package_name"));
        assertEquals("1.0", next.getStringExtra("old_version"));
        // Permissions travel as one comma-joined string, in the order they were declared.
        assertEquals("android.permission.INTERNET,android.permission.CAMERA", next.getStringExtra("permission"));
        // The index extra must equal the app's position in the shared installedApps list.
        assertEquals(indexOf("b.app"), next.getIntExtra("index", -1));

        // A second list screen reuses the installedApps already loaded. Clearing the active
        // network then makes the tap end in a toast instead of a started screen.
        SYVITIX_UserInstalledAppsActivity screen = open(SYVITIX_UserInstalledAppsActivity.class, new Intent());
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        later();
        row(screen.appsRecycler, R.id.txt_dl_app_name, "beta").performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Error checking internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job42_43_userAppDetailShowsTheAppAndItsPermissions() {
        Intent toDetail = tapUserApp("beta");
        SYVITIX_DetailOfAppsActivity detail = open(SYVITIX_DetailOfAppsActivity.class, toDetail);
        // No store server runs here, so the lookup ends with 'Not Available'. waitFor holds until
        // then before the other fields are read.
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.text_dtdl_app_error).equals("Not Available"));
        View root = detail.getWindow().getDecorView();
        assertEquals("beta", text(root, R.id.text_dtdl_app_name));
        assertEquals("b.app", text(root, R.id.text_dtdl_app_pkg));
        assertEquals("1.0", text(root, R.id.text_dtdl_app_current_ver));
        assertFalse(root.findViewById(R.id.button_dtdl_new_ver).isEnabled()); // no store to ask: no update
        later();
        root.findViewById(R.id.button_dtdl_app_permission).performClick();
        // The dialog receives the permission string split at commas back into a list.
        PermissionInfoDialog dialog = (PermissionInfoDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("App permissions", dialog.title);
        assertEquals(Arrays.asList("android.permission.INTERNET", "android.permission.CAMERA"), dialog.permissions);

        // An app that asks for no permission: a message instead of an empty dialog.
        SYVITIX_DetailOfAppsActivity none = open(SYVITIX_DetailOfAppsActivity.class, toDetail.putExtra("permission", ""));
        later();
        none.permissionButton.performClick();
        assertEquals("No permissions required", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    /** Job 44: a store version other than the installed one enables "Update", which opens the store listing. */
    @Test
    public void job44_updateFromTheUserAppDetailWhenTheStoreHasAnotherVersion() throws Exception {
        Intent toDetail = tapUserApp("beta");
        // The mock store is running before the detail screen is created, so the screen's lookup
        // gets version 2.0 for b.app.
        store = LocalServer.store(Map.of("b.app", "2.0"));
        SYVITIX_DetailOfAppsActivity detail = open(SYVITIX_DetailOfAppsActivity.class, toDetail);
        waitFor(() -> detail.errorText.getText().toString().equals("2.0"));
        // The store's 2.0 differs from the installed 1.0, so Update is enabled.
        assertTrue(detail.updateButton.isEnabled());
        later();
        detail.updateButton.performClick();
        // Update first asks for confirmation, and only the confirm button starts the view of the
        // store listing.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Intent listing = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, listing.getAction());
        assertEquals("market://details?id=b.app", listing.getDataString());

        // The store shows the installed version: nothing to update.
        SYVITIX_DetailOfAppsActivity same = open(SYVITIX_DetailOfAppsActivity.class,
                new Intent(toDetail).putExtra("old_version", "2.0"));
        // toDetail was copied, so its own old_version stays 1.0. With store and installed versions
        // both 2.0, Update stays disabled.
        waitFor(() -> same.errorText.getText().toString().equals("2.0"));
        assertFalse(same.updateButton.isEnabled());
    }

    @Test
    public void job45_uninstallFromTheDetailDropsTheAppFromTheList() {
        // Only two apps are installed here, so Alpha is the one left after beta is uninstalled.
        TestApps.install("b.app", "beta", false, false);
        TestApps.install("a.app", "Alpha", false, false);
        loadApps();
        ActivityController<SYVITIX_UserInstalledAppsActivity> list =
                Robolectric.buildActivity(SYVITIX_UserInstalledAppsActivity.class).setup();
        later();
        row(list.get().appsRecycler, R.id.txt_dl_app_name, "beta").performClick();
        Intent toDetail = shadowOf(list.get()).getNextStartedActivity();
        // The list is paused and stopped, as it would be under the detail screen. It is restarted
        // later to see whether it picks up the removal.
        list.pause().stop();
        SYVITIX_DetailOfAppsActivity detail = open(SYVITIX_DetailOfAppsActivity.class, toDetail);
        later();
        detail.findViewById(R.id.button_dtdl_app_unistall).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming closes the dialog and starts the system uninstall with EXTRA_RETURN_RESULT,
        // so the detail screen receives an activity result.
        dialog.findViewById(R.id.confirm_button).performClick();
        assertFalse(dialog.isShowing());
        Intent uninstall = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:b.app", uninstall.getDataString());
        assertTrue(uninstall.getBooleanExtra(Intent.EXTRA_RETURN_RESULT, false));
        // A RESULT_OK result makes the detail screen finish, show the toast and remove b.app from
        // installedApps.
        shadowOf(detail).receiveResult(uninstall, Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());
        assertEquals("App uninstalled successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, indexOf("b.app"));
        // After restart, resume and an idle, the rows show the updated installedApps: beta is gone
        // and Alpha remains.
        list.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(names(list.get().appsRecycler, R.id.txt_dl_app_name).contains("beta"));
        assertTrue(names(list.get().appsRecycler, R.id.txt_dl_app_name).contains("Alpha"));
    }

    @Test
    public void job46_systemAppsAreCountedAndListedByName() {
        TestApps.install("z.sys", "zeta", true, false);
        TestApps.install("b.sys", "Beta", true, false);
        TestApps.install("a.sys", "alpha", true, false);
        TestApps.install("u.app", "User", false, false);
        loadApps();
        SYVITIX_SystemInstalledAppsActivity screen = open(SYVITIX_SystemInstalledAppsActivity.class, new Intent());
        assertEquals("System Apps 3", screen.countText.getText().toString());
        // Names are ordered by character code, uppercase before lowercase, so Beta comes before
        // alpha. The user app is left out, which gives the count of three.
        assertEquals(Arrays.asList("Beta", "alpha", "zeta"), names(screen.appsRecycler, R.id.txt_st_app_name));
        assertEquals("1.0", text(screen.appsRecycler.getChildAt(0), R.id.txt_st_app_version));
        screen.backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    private SYVITIX_SystemInstalledAppsActivity systemList() {
        // A single system app with one permission. The later() at the end lets the first tap
        // count.
        TestApps.install("s.app", "Settings", true, false, "android.permission.INTERNET");
        loadApps();
        SYVITIX_SystemInstalledAppsActivity screen = open(SYVITIX_SystemInstalledAppsActivity.class, new Intent());
        later();
        return screen;
    }

    private static Intent tap(Activity screen, View row) {
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void job47_tappingASystemAppOpensItsInfoOnlyWhenOnline() {
        SYVITIX_SystemInstalledAppsActivity screen = systemList();
        // System rows open App_info_Activity and pass the name, package, permission string and
        // list index as extras.
        Intent next = tap(screen, row(screen.appsRecycler, R.id.txt_st_app_name, "Settings"));
        assertEquals(App_info_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("Settings", next.getStringExtra("app_name"));
        assertEquals("s.app", next.getStringExtra("package_name"));
        assertEquals("android.permission.INTERNET", next.getStringExtra("permission"));
        assertEquals(indexOf("s.app"), next.getIntExtra("index", -1));

        // With an ad unit configured an ad is loaded first; none is served, so the info opens anyway.
        SYVITIX_SplashActivity.fullscreenSystemApp = "unit";
        SYVITIX_SystemInstalledAppsActivity.backPressCount = 0;
        later();
        next = tap(screen, row(screen.appsRecycler, R.id.txt_st_app_name, "Settings"));
        assertEquals("s.app", next.getStringExtra("package_name"));

        // With no active network the tap is refused with a toast and nothing starts.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        later();
        assertNull(tap(screen, row(screen.appsRecycler, R.id.txt_st_app_name, "Settings")));
        assertEquals("Error checking internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job48_43_appInfoShowsTheAppItsPermissionsAndLaunchesIt() {
        SYVITIX_SystemInstalledAppsActivity list = systemList();
        Intent toInfo = tap(list, row(list.appsRecycler, R.id.txt_st_app_name, "Settings"));
        // The package manager is given a launcher activity for s.app, so the open button has
        // something to start.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("s.app");
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "s.app";
        launcher.activityInfo.name = "s.app.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launch, launcher);
        App_info_Activity info = open(App_info_Activity.class, toInfo);
        // No store is running, so the wait ends on 'Not Available' and Update stays disabled.
        waitFor(() -> info.errorView.getText().toString().equals("Not Available"));
        assertEquals("Settings", info.appNameView.getText().toString());
        assertEquals("s.app", info.packageNameView.getText().toString());
        assertEquals("1.0", info.currentVersionView.getText().toString());
        assertFalse(info.updateButton.isEnabled());
        later();
        // The open button starts the launcher activity registered above, s.app.Main.
        info.openButton.performClick();
        Intent started = shadowOf(info).getNextStartedActivity();
        assertEquals("s.app.Main", started.getComponent().getClassName());
        later();
        info.permissionButton.performClick();
        PermissionInfoDialog dialog = (PermissionInfoDialog) ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("android.permission.INTERNET"), dialog.permissions);

        // An app with no launcher entry and no permissions: the open button is dimmed and does nothing;
        // the permission button says there are none.
        App_info_Activity other = open(App_info_Activity.class,
                new Intent(toInfo).putExtra("package_name", "none.app").putExtra("permission", ""));
        assertEquals(0.5f, other.openButton.getAlpha(), 0f);
        assertFalse(other.openButton.isClickable());
        other.permissionButton.performClick();
        assertEquals("No permissions required", ShadowToast.getTextOfLatestToast());

        later();
        info.backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(info.isFinishing());
    }
}
