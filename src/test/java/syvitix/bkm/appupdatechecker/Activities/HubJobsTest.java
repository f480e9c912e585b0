/*
 * Robolectric tests run the main screen, its start hub, the privacy page and the exit screen
 * through real activity lifecycles, with faked packages and shadowed system services. Most tests
 * build the main screen through main(), then click a control and read the started intent back with
 * next() or the activity shadow. SYVITIX_MainActivity.installedApps and
 * StartMainActivity.launchCount are static, so they are reset before every test. install() must
 * run before main(), because the inventory is read while the screen starts.
 */
package syvitix.bkm.appupdatechecker.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import syvitix.bkm.appupdatechecker.Model.SYVITIX_AppInfo;
import syvitix.bkm.appupdatechecker.R;
import syvitix.bkm.appupdatechecker.booster.activities.BoosterHomeScreen;

/** Jobs 14-21: the main screen and its inventory, the "more" menu, the start hub, privacy and exit screens. */
@RunWith(RobolectricTestRunner.class)
public class HubJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Static fields outlive any one activity instance, so each test starts from null and zero
     * rather than from what an earlier test left behind.
     */
    @Before
    public void freshProcessValues() {
        SYVITIX_MainActivity.installedApps = null;
        StartMainActivity.launchCount = 0;
    }

    /** The main screen as the splash starts it, once its inventory is read; the clock is past the 1.5 s tap guard. */
    private SYVITIX_MainActivity main() throws InterruptedException {
        // setup() drives create, start and resume, so the screen begins loading its inventory
        // before the wait loop below.
        SYVITIX_MainActivity main = Robolectric.buildActivity(SYVITIX_MainActivity.class,
                new Intent(app, SYVITIX_MainActivity.class)).setup().get();
        // The real-time cap of 30 seconds ends the wait if loading never finishes, and the
        // assertions then fail instead of the test hanging.
        long end = System.currentTimeMillis() + 30000;
        while (main.loadingDialog.isShowing() && System.currentTimeMillis() < end) {
            // The real sleep gives the loading work time to progress, and idling the paused main
            // looper runs the callbacks it posts back, which can close the dialog.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two seconds of fake time is more than the tap guard, so the first click in any test is
        // accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return main;
    }

    private static String next(Activity screen) {
        // The shadow hands out each started intent once, so a later call sees only starts made
        // after it; null means nothing was started.
        Intent started = shadowOf(screen).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    /**
     * A minimal package with version "2.1" and two requested permissions. The system flag is set
     * only when asked for, so both user and system inventory paths can be tested.
     */
    private static void install(String pkg, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "2.1";
        info.requestedPermissions = new String[]{"android.permission.CAMERA", "android.permission.INTERNET"};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = "/data/app/" + pkg + "/base.apk";
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static SYVITIX_AppInfo find(String pkg) {
        // This needs installedApps to be filled, so main() must run first. It returns null when
        // the package is absent.
        for (SYVITIX_AppInfo app : SYVITIX_MainActivity.installedApps) {
            if (pkg.equals(app.packageName)) return app;
        }
        return null;
    }

    @Test
    public void job14_mainScreenListsTheInstalledApps() throws Exception {
        install("com.example.notes", "Notes", false);
        install("com.example.phone", "Phone", true);
        main();
        SYVITIX_AppInfo notes = find("com.example.notes");
        assertEquals("Notes", notes.appName);
        assertEquals("2.1", notes.oldVersion);
        // The requested permissions come back joined by commas, in the order they were requested.
        assertEquals("android.permission.CAMERA,android.permission.INTERNET", notes.permission);
        assertFalse(notes.isSystemApp);
        assertTrue(find("com.example.phone").isSystemApp);
        // packageNames holds the system package (phone) and leaves out the user app (notes).
        assertTrue(SYVITIX_MainActivity.packageNames.contains("com.example.phone"));
        assertFalse(SYVITIX_MainActivity.packageNames.contains("com.example.notes"));
    }

    @Test
    public void job15_startButtonOpensTheStartScreenOncePerTap() throws Exception {
        SYVITIX_MainActivity main = main();
        // The count is preset to 3 so the test can show that a tap resets it to 0.
        StartMainActivity.launchCount = 3;
        main.findViewById(R.id.start).performClick();
        assertEquals(StartMainActivity.class.getName(), next(main));
        assertEquals(0, StartMainActivity.launchCount);
        // The second tap comes with no clock advance, so no second start is expected, which is the
        // "once per tap" rule.
        main.findViewById(R.id.start).performClick();
        assertNull(next(main));
    }

    @Test
    public void job16_moreMenuOpensAndATouchClosesIt() throws Exception {
        SYVITIX_MainActivity main = main();
        // The menu buttons start hidden until the more button is tapped.
        assertEquals(View.GONE, main.shareButton.getVisibility());
        main.moreButton.performClick();
        assertEquals(View.VISIBLE, main.shareButton.getVisibility());
        assertEquals(View.VISIBLE, main.rateButton.getVisibility());
        assertEquals(View.VISIBLE, main.privacyButton.getVisibility());
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (5, 5) on the root view is enough to fold the menu and bring
        // menuState back to 0.
        main.findViewById(R.id.main_root).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.GONE, main.shareButton.getVisibility());
        assertEquals(View.GONE, main.privacyButton.getVisibility());
        assertEquals(0, main.menuState);
    }

    @Test
    public void job17_shareSendsTheStoreLink() throws Exception {
        SYVITIX_MainActivity main = main();
        main.shareButton.performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void job18_rateOpensTheStoreOrElseTheWebListing() throws Exception {
        SYVITIX_MainActivity main = main();
        // Activity checking is still off here, so the shadow records the store-scheme intent even
        // though nothing can resolve it.
        main.rateButton.performClick();
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());

        // No store app: the same listing opens in a browser.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.View");
        // Registers a browser-like activity that accepts http VIEW intents, so only the web
        // listing can resolve once checking is on.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checking on, starting an intent that no activity resolves throws, so the store
        // intent fails and the screen falls back to the http listing.
        shadowOf(app).checkActivities(true);
        // Fake time passes so this second rate tap clears the tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        main.rateButton.performClick();
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void job19_privacyButtonShowsThePolicyPage() throws Exception {
        SYVITIX_MainActivity main = main();
        main.privacyButton.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SYVITIX_PrivacyPolicy.class.getName(), opened.getComponent().getClassName());
        // The policy screen is built from the very intent the button started, so any extras it
        // carries reach the page.
        SYVITIX_PrivacyPolicy policy = Robolectric.buildActivity(SYVITIX_PrivacyPolicy.class, opened).setup().get();
        WebView page = policy.findViewById(R.id.privacy_web);
        assertEquals(app.getString(R.string.privacy_link), shadowOf(page).getLastLoadedUrl());
        policy.findViewById(R.id.back).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void job20_eachStartScreenControlOpensItsScreen() {
        // The two arrays run in parallel: controls[i] must open screens[i], so their orders must
        // match.
        int[] controls = {R.id.menu, R.id.scan, R.id.tools, R.id.device_info, R.id.booster, R.id.permission,
                R.id.restore};
        Class<?>[] screens = {SYVITIX_SelectOptionActivity.class, SYVITIX_ScanApksActivity.class,
                Setting_Tools.class, DeviceInfo_Activity.class, BoosterHomeScreen.class, Permission_Activity.class,
                App_Restore_Activity.class};
        for (int i = 0; i < controls.length; i++) {
            // Each control gets its own freshly built screen, so next() sees only the intent from
            // that one click.
            StartMainActivity start = Robolectric.buildActivity(StartMainActivity.class,
                    new Intent(app, StartMainActivity.class)).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            start.findViewById(controls[i]).performClick();
            assertEquals(screens[i].getName(), next(start));
        }
        // This screen is built without an explicit intent; a back press alone must finish it.
        StartMainActivity start = Robolectric.buildActivity(StartMainActivity.class).setup().get();
        start.onBackPressed();
        assertTrue(start.isFinishing());
    }

    @Test
    public void job21_exitScreenPlaysItsAnimationThenShowsTheResult() {
        SYVITIX_ExitActivity exit = Robolectric.buildActivity(SYVITIX_ExitActivity.class).setup().get();
        // The result view stays hidden until the animation has run.
        assertEquals(View.INVISIBLE, exit.resultView.getVisibility());
        // One frame drawn, as the screen draws it; the animation then runs on the main thread.
        exit.animationView.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // 1.5 s of fake time lets the posted animation steps run to the end, after which the
        // result replaces the animation view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, exit.resultView.getVisibility());
        assertEquals(View.INVISIBLE, exit.animationView.getVisibility());
    }
}
