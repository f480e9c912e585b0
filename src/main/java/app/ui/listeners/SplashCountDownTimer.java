/*
 * Runs the splash exit from CountDownTimer ticks. Each tick rounds the remaining time up to whole
 * seconds. Once that value drops below thresholdSeconds, three checks run in order: no network, a
 * recorded load failure, then an available ad; the first that holds ends the splash and cancels
 * the timer. If none holds, onFinish asks the application's appOpenAdManager to show an ad. Every
 * exit path clears MyApplication.isAdSuppressed before moving on, and when isAppOpenControlled is
 * false the fallback calls loadAppOpenAd instead of opening the main screen.
 */
package app.ui.listeners;

import android.os.CountDownTimer;

import syvitix.bkm.appupdatechecker.Activities.MyApplication;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;

/**
 * Counts down the splash wait and leaves early once the network is gone, the app open ad has
 * failed to load, or one is available. countdownSecondsLeft holds the whole seconds left.
 */
public class SplashCountDownTimer extends CountDownTimer {
    public final SYVITIX_SplashActivity activity;
    public final long thresholdSeconds;

    public SplashCountDownTimer(SYVITIX_SplashActivity activity, long totalTime, long interval, long thresholdSeconds) {
        super(totalTime, interval);
        this.activity = activity;
        this.thresholdSeconds = thresholdSeconds;
    }

    @Override
    public void onFinish() {
        // The last tick may not land on zero, so the counter is set to zero here.
        activity.countdownSecondsLeft = 0;
        // When the application is a MyApplication, the main screen opens only after the ad manager
        // reports completion, whether or not an ad was shown.
        if (activity.getApplication() instanceof MyApplication) {
            ((MyApplication) activity.getApplication()).appOpenAdManager.showAd(
                    activity, new MyApplication.AdCompletionCallback() {
                        @Override
                        public void onComplete() {
                            MyApplication.isAdSuppressed = false;
                            activity.startMainActivity();
                        }
                    });
        } else {
            MyApplication.isAdSuppressed = false;
            if (!SYVITIX_SplashActivity.isAppOpenControlled) {
                activity.loadAppOpenAd();
            } else {
                activity.startMainActivity();
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up: 4300 ms gives 5 and 999 ms gives 1, so ticks never report 0.
        activity.countdownSecondsLeft = (millisUntilFinished / 1000L) + 1;
        // The comparison is strict: with thresholdSeconds at 3, the checks start once fewer than
        // 2000 ms remain.
        if (activity.countdownSecondsLeft < thresholdSeconds && !activity.isNetworkAvailable()) {
            MyApplication.isAdSuppressed = false;
            if (!SYVITIX_SplashActivity.isAppOpenControlled) {
                activity.loadAppOpenAd();
            } else {
                activity.startMainActivity();
            }
            // cancel stops later ticks and onFinish, so only one exit runs.
            cancel();
        } else if (activity.countdownSecondsLeft < thresholdSeconds && ((MyApplication) activity.getApplication()).appOpenAdManager.loadFailed) {
            MyApplication.isAdSuppressed = false;
            ((MyApplication) activity.getApplication()).appOpenAdManager.loadFailed = false;
            if (!SYVITIX_SplashActivity.isAppOpenControlled) {
                activity.loadAppOpenAd();
            } else {
                activity.startMainActivity();
            }
            cancel();
        } else if (activity.countdownSecondsLeft < thresholdSeconds && ((MyApplication) activity.getApplication()).appOpenAdManager.isAdAvailable()) {
            if (activity.getApplication() instanceof MyApplication) {
                ((MyApplication) activity.getApplication()).appOpenAdManager.showAd(
                        activity, new MyApplication.AdCompletionCallback() {
                            @Override
                            public void onComplete() {
                                MyApplication.isAdSuppressed = false;
                                activity.startMainActivity();
                            }
                        });
            } else {
                MyApplication.isAdSuppressed = false;
                if (!SYVITIX_SplashActivity.isAppOpenControlled) {
                    activity.loadAppOpenAd();
                } else {
                    activity.startMainActivity();
                }
            }
            // Cancelling after showAd keeps onFinish from starting a second show.
            cancel();
        }
    }
}
