/*
 * Runs process-wide startup and manages the app-open ad. onCreate builds the shared preference,
 * database and usage singletons, starts the app service, and runs IgnoreListSeeder on a background
 * thread. It also initializes the Mobile Ads SDK, creates notification channels on Android 8 and
 * later, and installs a crash handler. The class observes activity lifecycles to remember the
 * started activity in currentActivity, and the process lifecycle, whose ON_START calls
 * onMoveToForeground. That method asks the inner AppOpenAdManager to show a cached app-open ad
 * unless the current screen is excluded or isAdSuppressed is set. The manager reloads after each
 * show or miss and shares the AdTimingState frequency cap with the interstitial screens.
 */
package syvitix.bkm.appupdatechecker.Activities;

import a.a.u3;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import eu.faircode.netguard.Util;

import java.util.Date;

import app.ads.timing.AdTimingState;
import ads.request.AdRequestFactory;
import app.model.PrefsStore;
import app.model.UsageTracker;
import app.main.core.database.AppDataStore;
import app.main.core.database.AppDatabase;
import app.main.core.database.DatabaseHelper;
import app.ui.listeners.AdShownCounter;
import app.ui.listeners.IgnoreListSeeder;
import app.main.core.notification.PushEventHandler;
import app.main.core.notification.PushNotificationHandler;

import syvitix.bkm.appupdatechecker.R;
import syvitix.bkm.appupdatechecker.booster.activities.BoosterHomeScreen;
import syvitix.bkm.appupdatechecker.booster.activities.BoosterPermissionScreen;
import syvitix.bkm.appupdatechecker.service.SYVITIX_AppService;

public class MyApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private static final String TAG = "NetGuard.App";
    /**
     * Static switch read by onMoveToForeground; while it is true, coming to the foreground shows
     * no app-open ad.
     */
    public static boolean isAdSuppressed = false;
    public AppOpenAdManager appOpenAdManager;
    /**
     * The last started activity; the app-open ad is shown on it and its ad request is built from
     * it. It is not updated while an app-open ad is showing.
     */
    public Activity currentActivity;
    /**
     * The handler that was installed before this class's handler, kept so that some crashes can
     * still be passed on to it.
     */
    public Thread.UncaughtExceptionHandler defaultExceptionHandler;
    public AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback;

    public void onCreate() {
        super.onCreate();

        PrefsStore.instance = new PrefsStore();
        PrefsStore.preferences = getApplicationContext().getSharedPreferences("preference_application", Context.MODE_PRIVATE);
        PreferenceManager.getDefaultSharedPreferences(this).edit();
        try {
            // Starting a plain service throws IllegalStateException on Android 8 and later when
            // background services are not allowed. The exception is dropped so that startup
            // continues.
            getApplicationContext().startService(new Intent(getApplicationContext(), SYVITIX_AppService.class));
        } catch (IllegalStateException ignored) {
        }

        // Each store gets its own DatabaseHelper built on the application context, which outlives
        // any activity.
        AppDatabase.helper = new DatabaseHelper(getApplicationContext());
        AppDatabase.instance = new AppDatabase();
        AppDataStore.helper = new DatabaseHelper(getApplicationContext());
        AppDataStore.instance = new AppDataStore();
        UsageTracker.instance = new UsageTracker();
        // Runs off the main thread so that application start does not wait for it.
        new Thread(new IgnoreListSeeder(this)).start();

        // Registered before any activity starts, so currentActivity is filled from the first
        // screen onward.
        registerActivityLifecycleCallbacks(this);

        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Observe the process lifecycle to get foreground events
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // onMoveToForeground reads this field; ON_START reaches it only once an activity starts,
        // and that comes after onCreate.
        appOpenAdManager = new AppOpenAdManager();


        // Enable verbose error logging
        u3.g = u3.r.VERBOSE;
        u3.f = u3.r.NONE;
        u3.n_2 = new PushEventHandler(this);
        u3.o = new PushNotificationHandler(this);
        if (u3.p) {
            u3.i();
        }
        u3.C(this);
        u3.U("YOUR_APP_ID");

        Log.i(TAG, "Create version=" + Util.getVersionName(this) + "/" + Util.getVersionCode(this));

        // NotificationChannel exists only from API 26, so channels are created only on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // Each channel's sound is set to null so that its posts are silent. foreground uses
            // minimum importance, while notify and access use default importance and may bypass Do
            // Not Disturb.
            NotificationChannel foreground = new NotificationChannel("foreground", getString(R.string.channel_foreground), NotificationManager.IMPORTANCE_MIN);
            foreground.setSound(null, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notificationManager.createNotificationChannel(foreground);

            NotificationChannel notify = new NotificationChannel("notify", getString(R.string.channel_notify), NotificationManager.IMPORTANCE_DEFAULT);
            notify.setSound(null, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notify.setBypassDnd(true);
            notificationManager.createNotificationChannel(notify);

            NotificationChannel access = new NotificationChannel("access", getString(R.string.channel_access), NotificationManager.IMPORTANCE_DEFAULT);
            access.setSound(null, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            access.setBypassDnd(true);
            notificationManager.createNotificationChannel(access);


        }


        // Saved before it is replaced so that the new handler can still delegate to it.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                // The flag marks crashes whose cause has a stack frame from this app's package. An
                // OutOfMemoryError skips the scan and so always takes the exit branch.
                boolean xposed = false;
                if (!(ex instanceof OutOfMemoryError)) {
                    // The direct cause is scanned when there is one, and otherwise the throwable
                    // itself; deeper causes are not examined.
                    Throwable cause = (ex.getCause() == null ? ex : ex.getCause());
                    for (StackTraceElement stackTraceElement : cause.getStackTrace()) {
                        if (stackTraceElement.getClassName().startsWith(getPackageName())) {
                            xposed = true;
                            break;
                        }
                    }
                }

                // Only app-package crashes that Util.shouldForwardCrash accepts reach the previous
                // handler. All others are logged as a warning and end the process with status 1,
                // without the previous handler seeing them.
                if (xposed && Util.shouldForwardCrash(MyApplication.this)) {
                    Log.e(TAG, ex + "\n" + android.util.Log.getStackTraceString(ex));
                    defaultExceptionHandler.uncaughtException(thread, ex);
                } else {
                    android.util.Log.w(TAG, ex + "\n" + android.util.Log.getStackTraceString(ex));
                    System.exit(1);
                }
            }
        });
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // Show the ad (if available) when the app moves to foreground.
        if (currentActivity instanceof SYVITIX_SplashActivity || currentActivity instanceof SYVITIX_PrivacyPolicy || currentActivity instanceof BoosterPermissionScreen || currentActivity instanceof Permission_Activity ||
                currentActivity instanceof Setting_Tools || currentActivity instanceof BoosterHomeScreen || isAdSuppressed) {
            // For excluded screens or while the flag is set, the cached ad stays unused for a
            // later foreground.
            return;
        }
        // The AdShownCounter callback holds the manager; showAd calls it when the ad ends, fails,
        // is missing or is capped.
        appOpenAdManager.showAd(currentActivity, new AdShownCounter(appOpenAdManager));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // While an app-open ad is up, newly started activities do not replace the screen it
        // covers.
        if (!appOpenAdManager.isShowing) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public interface AdCompletionCallback {
        void onComplete();
    }

    public class AppOpenAdManager {
        /**
         * The cached ad: null until a load succeeds, and null again after each show ends or fails.
         */
        public AppOpenAd appOpenAd = null;
        public boolean isLoading = false;
        /**
         * Set on a failed load and cleared when the next load begins.
         */
        public boolean loadFailed = false;
        public boolean isShowing = false;
        /**
         * Wall-clock milliseconds of the last successful load, compared in isAdAvailable.
         */
        public long loadTimestamp = 0L;

        public boolean isAdAvailable() {
            if (appOpenAd != null) {
                long now = new Date().getTime();
                long diff = now - loadTimestamp;
                // 4 h is 14,400,000 ms. For example, an ad loaded 3 h ago is still usable, while
                // one loaded 5 h ago is not, which lets a new load start.
                boolean validWindow = diff < 4L * 60 * 60 * 1000;  //Ad expires after 4 hours
                return validWindow;
            }
            return false;
        }

        public void loadAd(Context context) {
            // Stops overlapping requests, and stops reloading while a fresh ad is cached.
            if (isLoading || isAdAvailable()) {
                return;
            }
            loadFailed = false;
            isLoading = true;
            // On success the ad and its load time are stored and isLoading is cleared. On failure
            // only the flags change, so the next showAd or foreground retries the load.
            appOpenLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    super.onAdLoaded(appOpenAd);
                    appOpenAd = ad;
                    isLoading = false;
                    loadTimestamp = new Date().getTime();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    isLoading = false;
                    loadFailed = true;
                }
            };
            AdRequest request;
            try {
                // The request is built from the tracked activity; if that throws, a default
                // request is used so the load still goes out.
                request = AdRequestFactory.createRequest(currentActivity);
            } catch (Exception e) {
                request = new AdRequest.Builder().build();
            }
            // Uses the app-open id read from the splash screen and asks for a portrait ad.
            AppOpenAd.load(
                    context, SYVITIX_SplashActivity.appOpenAdId, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenLoadCallback);
        }

        public final void showAd(final Activity activity, final AdCompletionCallback callback) {
            // Prevents a second show while one is on screen.
            if (isShowing) return;

            if (!isAdAvailable()) {
                // No fresh ad: the caller continues at once and a load starts for next time.
                callback.onComplete();
                loadAd(activity);
                return;
            }

            // A dismissal and a failed show both clear the used ad, drop isShowing, let the caller
            // continue and load a replacement.
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            appOpenAd = null;
                            isShowing = false;
                            callback.onComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            appOpenAd = null;
                            isShowing = false;
                            callback.onComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                            isShowing = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

            // Same shared cap as the interstitials. Within the window the ad shows only under
            // maxShowCount; at the cap the caller continues without it. Otherwise the window and
            // count restart.
            if (SystemClock.elapsedRealtime() - AdTimingState.lastShownTime < AdTimingState.intervalMillis) {
                if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                    // Shown on currentActivity; the activity parameter serves only as the context
                    // for reloads.
                    appOpenAd.show(currentActivity);
                } else {
                    callback.onComplete();
                }

            } else {
                AdTimingState.shownCount = 0;
                AdTimingState.lastShownTime = SystemClock.elapsedRealtime();
                appOpenAd.show(currentActivity);
            }
        }
    }
}
