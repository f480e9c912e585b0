/*
 * Robolectric tests for start-up: the application's own setup, the splash screen's remote config
 * fetch and routing, the web screen opened from a push, and the notification scheduled when the
 * task is removed. Config tests start a local MockWebServer whose dispatcher answers with the
 * volatile reply field, so a test can swap the answer between launches on one server. The next
 * helper polls the main looper in 100 ms steps for up to 60 s of wall time, giving the config
 * reply time to come back. Splash and ad-timing statics outlive each test, so the After method
 * resets them.
 */
package syvitix.bkm.appupdatechecker.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;

import java.time.Duration;

import a.a.u3;
import app.main.core.database.AppDatabase;
import app.model.PrefsStore;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import app.ads.timing.AdTimingState;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProgressDialog;

import syvitix.bkm.appupdatechecker.LocalServer;
import syvitix.bkm.appupdatechecker.MainLooper;
import syvitix.bkm.appupdatechecker.notification.SYVITIX_WebActivity;
import syvitix.bkm.appupdatechecker.service.AppKillObserverService;
import syvitix.bkm.appupdatechecker.service.SYVITIX_AppService;

/** Jobs 1-13: app start, splash and remote config, country routing, consent, push and web screen, come-back notification. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by serve; stays null in tests that run without a server, which the After method
     * checks before shutting it down.
     */
    private MockWebServer server;
    /**
     * Volatile because the server's dispatcher thread reads it while the test thread reassigns it
     * between launches.
     */
    private volatile MockResponse reply;

    @After
    public void freshProcessValues() throws Exception {
        // Shutting down frees the fixed port so the next test's serve can bind it again.
        if (server != null) server.shutdown();
        // Statics outlive a test in the same class loader; a new process starts with these.
        SYVITIX_SplashActivity.matchCountryList = "";
        SYVITIX_SplashActivity.isCountryMatched = false;
        SYVITIX_SplashActivity.allowedCountryList = "inilaezasa";
        SYVITIX_SplashActivity.isNotInAllowedCountry = false;
        SYVITIX_SplashActivity.shortIntervalCountryList = "";
        SYVITIX_SplashActivity.splashInterstitialFlag = "1";
        SYVITIX_SplashActivity.splashModulus = "2";
        SYVITIX_SplashActivity.fullscreenSplashId = "11";
        SYVITIX_SplashActivity.updateViewExitInFlag = "0";
        SYVITIX_SplashActivity.nativeExitId = "11";
        SYVITIX_SplashActivity.publisherId = "11";
        // A matched country raises maxShowCount to 5000 and the show-cap test sets shownCount to
        // the cap, so both go back here.
        AdTimingState.maxShowCount = 3;
        AdTimingState.shownCount = 0;
    }

    /** The config server of srv_link (http://127.0.0.1:8765/); it answers every request with {@code reply}. */
    private void serve(MockResponse first) throws Exception {
        // Assigned before the server starts so the very first request already gets this answer.
        reply = first;
        server = LocalServer.start(8765, new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Reads the field on every request instead of capturing first, so a later
                // assignment to reply takes effect on the next launch.
                return reply;
            }
        });
    }

    private SYVITIX_SplashActivity launch() {
        // The package's launcher intent, so the splash starts as from the home screen; every call
        // builds a new splash and a new config request.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SYVITIX_SplashActivity.class, intent).setup().get();
    }

    /** Runs the main looper, letting the config request come back, until the screen starts another one. */
    private static ShadowActivity.IntentForResult next(Activity screen) throws InterruptedException {
        // Gives up after 60 s of wall time and returns null, which className then fails on with
        // NullPointerException; the 5 ms sleep lets other threads run between rounds.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
            if (started != null) return started;
            Thread.sleep(5);
        }
        return null;
    }

    private static String className(ShadowActivity.IntentForResult started) {
        // Assumes an explicit intent; an implicit one has no component and would throw here.
        return started.intent.getComponent().getClassName();
    }

    private SharedPreferences bdcPref() {
        // The private preferences file where the splash stores fetched config values and country
        // flags; tests read them back from it.
        return app.getSharedPreferences("bdcPref", Context.MODE_PRIVATE);
    }

    @Test
    public void job1_appStartCreatesChannelsPrefsAndStartsItsService() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The application's onCreate has run before the test body, so the three channels already
        // exist with minimum importance, Do Not Disturb bypass and no sound respectively.
        assertEquals(NotificationManager.IMPORTANCE_MIN, nm.getNotificationChannel("foreground").getImportance());
        assertTrue(nm.getNotificationChannel("notify").canBypassDnd());
        assertNull(nm.getNotificationChannel("access").getSound());
        // assertSame requires the stored field to be the very instance returned for that
        // preferences name.
        assertSame(app.getSharedPreferences("preference_application", Context.MODE_PRIVATE), PrefsStore.preferences);
        assertEquals(SYVITIX_AppService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    private int ignored() {
        // Counts rows in the ignore table through the app's own helper; try-with-resources closes
        // the cursor.
        try (Cursor c = AppDatabase.helper.getReadableDatabase().rawQuery("SELECT * FROM ignore", null)) {
            return c.getCount();
        }
    }

    @Test
    public void job2_appStartSeedsTheIgnoreListOnce() {
        // Seeding runs in the background, so the test first waits for both rows before emptying
        // the table.
        MainLooper.waitFor(() -> ignored() == 2);
        // The seeding runs on its own thread: a start while another connection writes returns at once.
        SQLiteDatabase other = SQLiteDatabase.openDatabase(app.getDatabasePath("app_data.db").getPath(), null, 0);
        other.delete("ignore", null, null);
        // The open transaction holds the database lock across app.onCreate; once it ends and the
        // connection closes, the seeding can write and the wait below sees both rows again,
        // showing an emptied table is seeded anew.
        other.beginTransaction();
        app.onCreate();
        other.endTransaction();
        other.close();
        MainLooper.waitFor(() -> ignored() == 2);
        // Ordered by package_name, so the two seeded packages come back in a fixed order for the
        // checks below.
        Cursor rows = AppDatabase.helper.getReadableDatabase()
                .query("ignore", new String[]{"package_name"}, null, null, null, null, "package_name");
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        assertEquals("com.android.settings", rows.getString(0));
        rows.moveToNext();
        assertEquals("com.intuit.sdp", rows.getString(0));
        rows.close();
    }

    @Test
    public void job3_crashFromOwnCodeGoesToThePreviousHandler() {
        // One-element array so the lambda can record the throwable that reaches the previous
        // handler.
        final Throwable[] forwarded = new Throwable[1];
        ((MyApplication) app).defaultExceptionHandler = (thread, ex) -> forwarded[0] = ex;
        RuntimeException crash = new RuntimeException("boom");
        // The single frame names SYVITIX_MainActivity, so the crash appears to come from the app's
        // own code; the installed handler must pass the same object on unchanged.
        crash.setStackTrace(new StackTraceElement[]{new StackTraceElement(
                SYVITIX_MainActivity.class.getName(), "onCreate", "SYVITIX_MainActivity.java", 1)});
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, forwarded[0]);
    }

    @Test
    public void job4_comingBackToTheFrontAsksForAnAppOpenAdExceptOverTheSplash() {
        // The process-lifecycle ON_START, called as the lifecycle calls it (Robolectric starts no manifest provider).
        MyApplication application = (MyApplication) app;
        // With the privacy-policy screen as the latest activity, moving to the foreground leaves
        // loadFailed false; the idle runs any posted work before the check.
        Robolectric.buildActivity(SYVITIX_PrivacyPolicy.class).setup();
        application.onMoveToForeground();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(application.appOpenAdManager.loadFailed);
        Robolectric.buildActivity(StartMainActivity.class).setup();
        application.onMoveToForeground();
        shadowOf(Looper.getMainLooper()).idle();
        // One load was asked for; none is served here.
        assertTrue(application.appOpenAdManager.loadFailed);
    }

    @Test
    public void job4_atTheShowCapTheCallerGoesOnWithoutTheAppOpenAd() {
        MyApplication.AppOpenAdManager manager = ((MyApplication) app).appOpenAdManager;
        final boolean[] shownAndDone = new boolean[2];
        // A stub ad records a show call and ignores the callback; with loadTimestamp set to now,
        // the manager holds an ad loaded just now, leaving the show cap as the only thing under
        // test.
        manager.appOpenAd = new AppOpenAd() {
            @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { }
            @Override public void show(Activity activity) { shownAndDone[0] = true; }
        };
        manager.loadTimestamp = new java.util.Date().getTime();
        // Last shown now and shownCount equal to maxShowCount put the counter at its cap; showAd
        // must skip show yet still run the completion callback so the caller goes on.
        AdTimingState.lastShownTime = SystemClock.elapsedRealtime();
        AdTimingState.shownCount = AdTimingState.maxShowCount;
        manager.showAd(Robolectric.buildActivity(SYVITIX_PrivacyPolicy.class).setup().get(), () -> shownAndDone[1] = true);
        assertFalse(shownAndDone[0]);
        assertTrue(shownAndDone[1]);
    }

    @Test
    public void job5_fetchedConfigIsAppliedSavedAndReadOnTheNextOfflineStart() throws Exception {
        // The body is key$value# pairs, including an empty value and a newline with a space before
        // one key; nativeid_exit is still read as unit-7.
        serve(new MockResponse().setBody("updateviewexitinno$1#ads_loading_flg$#\n nativeid_exit$unit-7#pubid$pub-9#"
                + "isRanDomNo_flagon$0#appopenSplash$11#fullscreen_Splash$11#"));
        SYVITIX_SplashActivity splash = launch();
        assertEquals(SYVITIX_MainActivity.class.getName(), className(next(splash)));
        // The request path is the package name followed by V15.txt.
        assertEquals("/" + app.getPackageName() + "V15.txt", server.takeRequest().getPath());
        assertEquals("1", SYVITIX_SplashActivity.updateViewExitInFlag);
        assertEquals("unit-7", bdcPref().getString("nativeid_exit", null));
        assertEquals("pub-9", bdcPref().getString("pubid", null));

        // Next start without a network: the saved values are read back and the server is not asked.
        SYVITIX_SplashActivity.nativeExitId = "11";
        reply = new MockResponse().setBody("nativeid_exit$unit-8#");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SYVITIX_SplashActivity offline = launch();
        // The saved value is already in place right after launch and is unchanged after the
        // hand-off.
        assertEquals("unit-7", SYVITIX_SplashActivity.nativeExitId);
        assertEquals(SYVITIX_MainActivity.class.getName(), className(next(offline)));
        assertEquals("unit-7", SYVITIX_SplashActivity.nativeExitId);
    }

    @Test
    public void job6_job9_matchedCountryGoesToTheVpnScreenAndBack() throws Exception {
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("US");
        serve(new MockResponse().setBody("updatecolis$gbus#isRanDomNo_flagon$0#appupdatecnlsttoshobtn$inus#"
                + "appupdateListCooneminact$us#"));
        SYVITIX_SplashActivity splash = launch();
        ShadowActivity.IntentForResult vpn = next(splash);
        assertEquals("org.outline.android.client.MainActivity", className(vpn));
        // The VPN screen is started for a result under code 100 with from set to SplashActivity;
        // the match is stored and the show cap is raised to 5000.
        assertEquals(100, vpn.requestCode);
        assertEquals("SplashActivity", vpn.intent.getStringExtra("from"));
        assertTrue(bdcPref().getBoolean("hasMatch", false));
        assertFalse(SYVITIX_SplashActivity.isNotInAllowedCountry);
        assertEquals(5000, AdTimingState.maxShowCount);

        // The VPN screen answers OK: first-user mark stored, the splash goes on to the main screen.
        Activity vpnScreen = Robolectric.buildActivity(org.outline.android.client.MainActivity.class, vpn.intent)
                .setup().get();
        // The VPN screen built from the same intent supplies the result code delivered back to the
        // splash, which then stores isFirstUser and goes on to the main screen.
        shadowOf(splash).receiveResult(vpn.intent, shadowOf(vpnScreen).getResultCode(), null);
        assertTrue(bdcPref().getBoolean("isFirstUser", false));
        assertEquals(SYVITIX_MainActivity.class.getName(), className(next(splash)));
    }

    @Test
    public void job6_countryNotListedGoesOnWithoutTheVpnScreen() throws Exception {
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("fr");
        // Set explicitly so the check below does not depend on what an earlier test left in the
        // static.
        AdTimingState.maxShowCount = 3;
        serve(new MockResponse().setBody("updatecolis$gbus#isRanDomNo_flagon$0#appupdateListCooneminact$us#"));
        SYVITIX_SplashActivity splash = launch();
        assertEquals(SYVITIX_MainActivity.class.getName(), className(next(splash)));
        // Default true means the key must have been written as false, not merely left unset.
        assertFalse(bdcPref().getBoolean("hasMatch", true));
        assertTrue(SYVITIX_SplashActivity.isNotInAllowedCountry);
        assertEquals(3, AdTimingState.maxShowCount);
    }

    @Test
    public void job7_consentIsAskedOnceThenTheSplashGoesOn() throws Exception {
        // Consent status is stored before launch; after the hand-off the splash has marked isDone
        // and dismissed its progress dialog, whose message is checked too.
        app.getSharedPreferences("com.ayoubfletcher.consentsdk", Context.MODE_PRIVATE)
                .edit().putBoolean("user_status", true).commit();
        SYVITIX_SplashActivity splash = launch();
        assertEquals(SYVITIX_MainActivity.class.getName(), className(next(splash)));
        assertTrue(app.getSharedPreferences("consentpreff", Context.MODE_PRIVATE).getBoolean("isDone", false));
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        assertEquals("please wait...", shadowOf((android.app.ProgressDialog) ShadowProgressDialog.getLatestDialog())
                .getMessage().toString());
    }

    @Test
    public void job8_splashHandsOverToTheMainScreenOnEveryPath() throws Exception {
        // No server at all: the connection is refused.
        SYVITIX_SplashActivity splash = launch();
        // No serve call ran, so nothing listens and the connection fails, yet the splash hands off
        // and finishes.
        assertEquals(SYVITIX_MainActivity.class.getName(), className(next(splash)));
        assertTrue(splash.isFinishing());
        // An error reply: nothing is applied or saved.
        serve(new MockResponse().setResponseCode(500).setBody("updateviewexitinno$1#"));
        assertEquals(SYVITIX_MainActivity.class.getName(), className(next(launch())));
        assertEquals("0", SYVITIX_SplashActivity.updateViewExitInFlag);
        assertNull(bdcPref().getString("updateviewexitinno", null));
        // The countdown path (modulus 1 always takes it); no app-open ad loads.
        reply = new MockResponse().setBody("RanNoModuleDivBy$1#");
        assertEquals(SYVITIX_MainActivity.class.getName(), className(next(launch())));
        // The splash interstitial path with a unit; no interstitial loads.
        reply = new MockResponse().setBody("isRanDomNo_flagon$0#fullscreen_Splash$unit-1#");
        assertEquals(SYVITIX_MainActivity.class.getName(), className(next(launch())));
        // The interstitial unit is saved even though no interstitial loads.
        assertEquals("unit-1", bdcPref().getString("fullscreen_Splash", null));
    }

    @Test
    public void job9_returnFromTheVpnScreenResumesTheStart() throws Exception {
        // No active network, so the splash goes on from saved values and no server is needed.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        org.robolectric.android.controller.ActivityController<SYVITIX_SplashActivity> controller =
                Robolectric.buildActivity(SYVITIX_SplashActivity.class).setup();
        SYVITIX_SplashActivity splash = controller.get();
        assertEquals(SYVITIX_MainActivity.class.getName(), className(next(splash)));
        // Planting the flag and then pausing and resuming runs the return path: the flag is reset
        // to "0", isFirstUser is set and the main screen is started a second time.
        bdcPref().edit().putString("isFromVpnFinish", "1").commit();
        controller.pause().resume();
        assertEquals("0", bdcPref().getString("isFromVpnFinish", null));
        assertTrue(bdcPref().getBoolean("isFirstUser", false));
        assertEquals(SYVITIX_MainActivity.class.getName(), className(next(splash)));
    }

    @Test
    public void job10_job11_pushedLinkOpensInTheWebScreen() {
        // A pushed link with type "1" makes the application start the web screen carrying that
        // link.
        u3.o.notificationOpened("http://127.0.0.1:8765/news.html", "1");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SYVITIX_WebActivity.class.getName(), opened.getComponent().getClassName());
        SYVITIX_WebActivity web = Robolectric.buildActivity(SYVITIX_WebActivity.class, opened).setup().get();
        // The loading layout is visible at setup and gone after 3 s of looper time; the WebView's
        // last loaded address is the pushed link.
        assertEquals(View.VISIBLE, web.loadingLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.GONE, web.loadingLayout.getVisibility());
        assertEquals("http://127.0.0.1:8765/news.html", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void job11_typeThreeWithAMatchOpensTheVpnScreen() {
        // With hasMatch stored, type "3" makes the web screen start the VPN screen for a result at
        // setup, with from set to other.
        bdcPref().edit().putBoolean("hasMatch", true).commit();
        SYVITIX_WebActivity web = Robolectric.buildActivity(SYVITIX_WebActivity.class, new Intent(app,
                SYVITIX_WebActivity.class).putExtra("link", "http://127.0.0.1/").putExtra("type", "3")).setup().get();
        ShadowActivity.IntentForResult vpn = shadowOf(web).getNextStartedActivityForResult();
        assertEquals("org.outline.android.client.MainActivity", className(vpn));
        assertEquals("other", vpn.intent.getStringExtra("from"));
    }

    @Test
    public void job12_backFromTheWebScreenClosesOrOpensTheExitScreen() {
        Intent intent = new Intent(app, SYVITIX_WebActivity.class).putExtra("link", "http://127.0.0.1/")
                .putExtra("type", "1");
        SYVITIX_WebActivity web = Robolectric.buildActivity(SYVITIX_WebActivity.class, intent).setup().get();
        // With neither exit flag set, back only finishes the screen and starts nothing.
        web.onBackPressed();
        assertTrue(web.isFinishing());
        assertNull(shadowOf(web).getNextStartedActivity());

        bdcPref().edit().putString("updateviewexitinno", "1").commit();
        SYVITIX_WebActivity second = Robolectric.buildActivity(SYVITIX_WebActivity.class, intent).setup().get();
        second.onBackPressed();
        assertEquals(SYVITIX_ExitActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        // updateviewexitinno is still "1" here, so this case checks both flags set together rather
        // than updateonexitnotin alone.
        bdcPref().edit().putString("updateonexitnotin", "1").commit();
        SYVITIX_WebActivity third = Robolectric.buildActivity(SYVITIX_WebActivity.class, intent).setup().get();
        third.onBackPressed();
        assertEquals(SYVITIX_ExitActivity.class.getName(),
                shadowOf(third).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job13_swipingTheTaskAwaySchedulesOneComeBackNotification() {
        // launch starts several services; the loop skips ahead to the AppKillObserverService
        // intent and throws NullPointerException if none was started.
        launch();
        Intent started = shadowOf(app).getNextStartedService();
        while (!started.getComponent().getClassName().equals(AppKillObserverService.class.getName())) {
            started = shadowOf(app).getNextStartedService();
        }
        AppKillObserverService service = Robolectric.buildService(AppKillObserverService.class, started).create().get();
        // Taken before onTaskRemoved, so the trigger must be about now + 5 * 60 * 1000 = 300000
        // ms, within 2000 ms either way.
        long now = System.currentTimeMillis();
        service.onTaskRemoved(null);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertTrue(Math.abs(alarm.triggerAtTime - now - 5 * 60 * 1000) < 2000);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("hasShownNotification", false));

        // hasShownNotification is already true, so a second removal adds no alarm and the count
        // stays 1.
        service.onTaskRemoved(null);
        assertEquals(1, alarms.getScheduledAlarms().size());

        // Firing the alarm and idling posts exactly one notification whose big text is
        // R.string.noti and whose content intent opens the splash.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification shown = shadowOf(nm).getNotification(0);
        assertEquals(app.getString(syvitix.bkm.appupdatechecker.R.string.noti),
                shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(SYVITIX_SplashActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
