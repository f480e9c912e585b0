/*
 * An activity screen for a reminder notification. It loads the saved date, time and repeat
 * settings from SharedPreferences, or from the saved instance state after recreation, and shows
 * them through updateViews. It hands each row and switch to a separate click-listener object that
 * receives this activity. The picker callbacks onTimeSet and onDateSet write back into the shared
 * date and time fields. A bottom banner ad is created in onCreate and destroyed in onDestroy.
 * Leaving the screen can first show a full-screen ad, rationed by the static back-press counter
 * and the shared AdTimingState counters.
 */
package syvitix.bkm.appupdatechecker.Activities;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import common.ads.AdManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Calendar;

import app.util.NativeAdBinder;
import ads.request.AdRequestFactory;
import app.ads.timing.AdTimingState;
import app.model.CountryListUtils;

import main.app.reminder.listener.DatePickerClickListener;
import main.app.reminder.listener.TimePickerClickListener;
import app.ui.listeners.RepeatDialogClickListener;
import app.ui.listeners.RepeatTypeDialogClickListener;
import app.ui.listeners.SaveReminderClickListener;
import app.ui.listeners.NotificationBackClickListener;
import app.ui.listeners.RepeatToggleClickListener;
import app.ui.listeners.NotificationToggleListener;
import app.ui.listeners.NotificationAdCallback;

import syvitix.bkm.appupdatechecker.R;
import syvitix.bkm.appupdatechecker.receiver.SYVITIX_AlarmReceiver;

public class SYVITIX_NotificationSettingActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {
    public AdView adView;
    public FrameLayout adContainer;
    public Context context;
    public TextView dateText;
    public TextView repeatNoText;
    public TextView repeatText;
    public TextView repeatTypeText;
    public TextView timeText;
    public LinearLayout contentLayout;
    public LinearLayout detailLayout;
    public RelativeLayout dateLayout;
    public RelativeLayout repeatLayout;
    public RelativeLayout repeatNoLayout;
    public RelativeLayout repeatTypeLayout;
    public RelativeLayout timeLayout;
    /**
     * Read as a string (default "true"), carried through the instance state under "active_key",
     * and never parsed here.
     */
    public String activeState;
    public SYVITIX_AlarmReceiver alarmReceiver;
    public Calendar calendar;
    public ImageView backButton;
    public ImageView confirmButton;
    /**
     * Kept as "d/m/y" with a 1-based month, for example "7/3/2024"; the empty string means no date
     * has been chosen yet.
     */
    public String date;
    public String[] dateParts;
    public boolean notifyActive;
    public int day;
    public static String defaultBackPressMode = "1";
    /**
     * Static, so it survives across instances of this activity for the life of the process;
     * onBackPressed shows an ad only when it is even.
     */
    public static int backPressCount;
    public int hour;
    /**
     * Repeat switch state as text: exactly "false" (any case) means off, and any other value means
     * on. It must be non-null before updateViews runs.
     */
    public String toggleState;
    public int minute;
    public int month;
    public String repeatNo;
    public ImageView repeatSwitch;
    public String repeatType;
    public ImageView statusSwitch;
    /**
     * Kept as "H:MM" with no padding on the hour, for example "9:05"; the empty string means no
     * time has been chosen yet.
     */
    public String time;
    public String[] timeParts;
    public long timestamp;
    public long lastTime = 0L;
    public int year;

    // Time picker callback: stores the chosen time and shows it as H:MM.
    @Override
    public void onTimeSet(TimePickerDialog picker, int hourOfDay, int minuteOfHour, int second) {
        this.hour = hourOfDay;
        this.minute = minuteOfHour;
        // Only the minute is zero-padded, so 14 and 7 give "14:07", and 9 and 30 give "9:30".
        this.time = minuteOfHour < 10 ? String.valueOf(hourOfDay) + ":0" + String.valueOf(this.minute) : String.valueOf(this.hour) + ":" + String.valueOf(this.minute);
        this.timeText.setText(this.time);
    }

    // Date picker callback: stores the chosen date as "d/m/y" with a 1-based month, the form
    // updateViews parses.
    @Override
    public void onDateSet(DatePickerDialog picker, int year, int monthOfYear, int dayOfMonth) {
        this.day = dayOfMonth;
        // The picker reports months from 0, so March arrives as 2 and is stored as 3.
        this.month = monthOfYear + 1;
        this.year = year;
        this.date = this.day + "/" + this.month + "/" + this.year;
        this.dateText.setText(this.date);
    }

    /**
     * Writes one flag to the "sp" file, the same file onCreate reads "active_notify" from. commit
     * is synchronous and returns true only when the write reached storage.
     */
    public boolean saveBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = this.context.getSharedPreferences("sp", Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        return edit.commit();
    }

    /**
     * Renders the current field values into the views and then reparses the date and time strings
     * back into the numeric fields. It needs every view field set, so it can only run after
     * onCreate has looked the views up.
     */
    public final void updateViews() {
        if (this.toggleState.equalsIgnoreCase("false")) {
            this.repeatSwitch.setImageResource(R.drawable.toggle_off);
        } else {
            this.repeatSwitch.setImageResource(R.drawable.toggle_on);
        }
        // The notification switch controls both the visibility of the detail block and the switch
        // image, so the two always agree after this method runs.
        if (!this.notifyActive) {
            this.detailLayout.setVisibility(View.GONE);
        } else {
            this.detailLayout.setVisibility(View.VISIBLE);
        }
        if (this.notifyActive) {
            this.statusSwitch.setImageResource(R.drawable.toggle_on);
        } else {
            this.statusSwitch.setImageResource(R.drawable.toggle_off);
        }
        this.dateText.setText(this.date);
        this.timeText.setText(this.time);
        this.repeatNoText.setText(this.repeatNo);
        this.repeatTypeText.setText(this.repeatType);
        // Builds the summary line from the count and unit, for example repeatNo "2" and repeatType
        // "Hour" give "Every 2 Hour(s)".
        this.repeatText.setText(NativeAdBinder.newStringBuilder("Every ").append(this.repeatNo).append(" ").append(this.repeatType).append("(s)").toString());
        // Parses only a non-empty date. The date must split on "/" into three integers, so
        // "12/3/2024" gives day 12, month 3 and year 2024. A string with fewer parts or
        // non-numeric parts throws instead.
        if (this.date != null && !"".equalsIgnoreCase(this.date)) {
            this.dateParts = this.date.split("/");
            this.day = Integer.parseInt(this.dateParts[0]);
            this.month = Integer.parseInt(this.dateParts[1]);
            this.year = Integer.parseInt(this.dateParts[2]);
        }
        // Same rule for time: it must be "H:MM", as onTimeSet writes it. "9:05" gives hour 9 and minute
        // 5.
        if (this.time != null && !"".equalsIgnoreCase(this.time)) {
            this.timeParts = this.time.split(":");
            this.hour = Integer.parseInt(this.timeParts[0]);
            this.minute = Integer.parseInt(this.timeParts[1]);
        }
    }

    // Every other back press shows an interstitial (within the frequency cap) before closing.
    @Override
    public void onBackPressed() {
        // Mode "0" resets the counter on every press, so every press then takes the ad path.
        if (defaultBackPressMode.equalsIgnoreCase("0")) {
            backPressCount = 0;
        }
        // With the default mode, press 0 tries an ad, press 1 just finishes and press 2 tries
        // again. The counter rises after every press, including presses that finish the activity.
        if (backPressCount % 2 == 0) {
            try {
                // Takes this branch when no preloaded ad is held, or when the back-ad unit id
                // equals "11". In the latter case, or when adsLoadingFlagAll is not "1", it leaves
                // at once and only starts a preload.
                if (AdManager.interstitialAd == null || SYVITIX_SplashActivity.fullscreenNotificationBack.equalsIgnoreCase("11")) {
                    if (SYVITIX_SplashActivity.fullscreenNotificationBack.equalsIgnoreCase("11") || !SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                        AdManager.preloadInterstitialAd(getApplicationContext());
                        finish();
                    } else {
                        // Otherwise it loads an ad on demand. The non-cancelable dialog covers the
                        // wait, and it is shown only when the cap rule below would allow the ad to
                        // be shown.
                        ProgressDialog progressDialog = new ProgressDialog(this);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Showing Ads...");
                        // Cap rule: within intervalMillis of lastShownTime, at most maxShowCount
                        // ads may show. Once the interval has passed, the window restarts. With a
                        // cap of 3, a fourth press inside the same window closes the screen
                        // without an ad.
                        if (SystemClock.elapsedRealtime() - AdTimingState.lastShownTime < AdTimingState.intervalMillis) {
                            if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                                progressDialog.show();
                            }
                        } else {
                            progressDialog.show();
                        }
                        InterstitialAd.load(this, SYVITIX_SplashActivity.fullscreenNotificationBack, AdRequestFactory.createRequest(this), new InterstitialAdLoadCallback() {

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // On failure the dialog is dismissed only if the cap let it show,
                                // and the activity closes after queuing a fresh preload.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                AdManager.preloadInterstitialAd(SYVITIX_NotificationSettingActivity.this.getApplicationContext());
                                SYVITIX_NotificationSettingActivity.this.finish();
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // Dismissal and show-failure handling for this freshly loaded ad
                                // is delegated to NotificationAdCallback. Whether the screen
                                // closes after the ad is therefore up to that callback.
                                interstitialAd.setFullScreenContentCallback(new NotificationAdCallback(SYVITIX_NotificationSettingActivity.this));
                                if (SystemClock.elapsedRealtime() - AdTimingState.lastShownTime < AdTimingState.intervalMillis) {
                                    if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                                        interstitialAd.show(SYVITIX_NotificationSettingActivity.this);
                                    } else {
                                        AdManager.preloadInterstitialAd(SYVITIX_NotificationSettingActivity.this.getApplicationContext());
                                        SYVITIX_NotificationSettingActivity.this.finish();
                                    }
                                } else {
                                    // Starting a new window: the count goes back to zero and the
                                    // window start is set to now, before the ad shows.
                                    AdTimingState.shownCount = 0;
                                    AdTimingState.lastShownTime = SystemClock.elapsedRealtime();
                                    interstitialAd.show(SYVITIX_NotificationSettingActivity.this);
                                }
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    }
                } else {
                    // Path for an ad that AdManager already preloaded. The callback is attached
                    // before show, so a dismissal or a show failure always ends in a new preload
                    // and finish.
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Only a dismissed ad counts toward the cap; a failed show does not.
                            AdTimingState.shownCount++;
                            AdManager.preloadInterstitialAd(SYVITIX_NotificationSettingActivity.this.getApplicationContext());
                            SYVITIX_NotificationSettingActivity.this.finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            AdManager.preloadInterstitialAd(SYVITIX_NotificationSettingActivity.this.getApplicationContext());
                            SYVITIX_NotificationSettingActivity.this.finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Clears the shared slot as soon as the ad is on screen, so a later
                            // press cannot show the same ad object again.
                            AdManager.interstitialAd = null;
                        }
                    });
                    if (SystemClock.elapsedRealtime() - AdTimingState.lastShownTime < AdTimingState.intervalMillis) {
                        if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                            AdManager.interstitialAd.show(this);
                        } else {
                            // The cap is reached inside the current window: the preloaded ad is
                            // kept unused, and the screen closes.
                            AdManager.preloadInterstitialAd(getApplicationContext());
                            finish();
                        }
                    } else {
                        AdTimingState.shownCount = 0;
                        AdTimingState.lastShownTime = SystemClock.elapsedRealtime();
                        AdManager.interstitialAd.show(this);
                    }
                }
            } catch (Exception e) {
                // Any exception during the ad steps, for example a null unit id, falls back to a
                // preload and closes the screen, so the back press never leaves the user stuck.
                AdManager.preloadInterstitialAd(getApplicationContext());
                finish();
            }
        } else {
            finish();
        }
        backPressCount++;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.syvitix_activity_notification_setting);
        this.context = this;
        // Defaults when nothing has been saved yet: empty date and time, repeat "1" "Hour", and
        // active "true"; the repeat switch state comes from AdManager.
        this.date = getSharedPreferences("key_storage", Context.MODE_PRIVATE).getString("date", "");
        this.time = this.context.getSharedPreferences("key_storage", Context.MODE_PRIVATE).getString("time", "");
        this.toggleState = AdManager.getRepeatState(this.context);
        this.repeatNo = this.context.getSharedPreferences("key_storage", Context.MODE_PRIVATE).getString("repeat_no", "1");
        this.repeatType = this.context.getSharedPreferences("key_storage", Context.MODE_PRIVATE).getString("repeatType", "Hour");
        this.activeState = this.context.getSharedPreferences("key_storage", Context.MODE_PRIVATE).getString("active", "true");
        this.notifyActive = this.context.getSharedPreferences("key_storage", Context.MODE_PRIVATE).getBoolean("active_notify", false);
        ImageView timeIcon = (ImageView) findViewById(R.id.image_reminder_time);
        ImageView repeatIcon = (ImageView) findViewById(R.id.image_reminder_repeat);
        ImageView repeatNoIcon = (ImageView) findViewById(R.id.image_reminder_repeat_no);
        ImageView typeIcon = (ImageView) findViewById(R.id.image_reminder_type);
        ImageView dateIcon = (ImageView) findViewById(R.id.date_icon);
        this.contentLayout = (LinearLayout) findViewById(R.id.lay1);
        ImageView notifyIcon = (ImageView) findViewById(R.id.ic_notify);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.dateText = (TextView) findViewById(R.id.text_dialog_reminder_date);
        this.timeText = (TextView) findViewById(R.id.text_dialog_reminder_time);
        this.repeatText = (TextView) findViewById(R.id.text_dialog_reminder_repeat);
        this.repeatNoText = (TextView) findViewById(R.id.text_dialog_reminder_repeat_no);
        this.repeatTypeText = (TextView) findViewById(R.id.text_dialog_reminder_repeat_type);
        this.dateLayout = (RelativeLayout) findViewById(R.id.rl_reminder_date);
        this.timeLayout = (RelativeLayout) findViewById(R.id.rl_reminder_time);
        this.repeatLayout = (RelativeLayout) findViewById(R.id.rl_reminder_repeat);
        this.repeatNoLayout = (RelativeLayout) findViewById(R.id.rl_reminder_repeat_no);
        this.repeatTypeLayout = (RelativeLayout) findViewById(R.id.rl_reminder_repeat_type);
        this.confirmButton = (ImageView) findViewById(R.id.button_reminder_confirm);
        this.repeatSwitch = (ImageView) findViewById(R.id.sw_reminder_repeat);
        this.statusSwitch = (ImageView) findViewById(R.id.sw_reminder_status);
        this.detailLayout = (LinearLayout) findViewById(R.id.ll_detail_reminder);
        this.calendar = Calendar.getInstance();
        this.alarmReceiver = new SYVITIX_AlarmReceiver();
        // The bundle is non-null only on recreation. Its values replace the stored preferences
        // with whatever text onSaveInstanceState captured, so the date and time come back in the
        // same "d/m/y" and "H:MM" forms that updateViews parses.
        if (bundle != null) {
            String savedTime = bundle.getString("time_key");
            this.timeText.setText(savedTime);
            this.time = savedTime;
            String savedDate = bundle.getString("date_key");
            this.dateText.setText(savedDate);
            this.date = savedDate;
            // The repeat state is shown in repeatText only briefly: updateViews later overwrites
            // that view with the "Every …" summary, and the state itself lives on in toggleState.
            String savedRepeat = bundle.getString("repeat_key");
            this.repeatText.setText(savedRepeat);
            this.toggleState = savedRepeat;
            String savedRepeatNo = bundle.getString("repeat_no_key");
            this.repeatNoText.setText(savedRepeatNo);
            this.repeatNo = savedRepeatNo;
            String savedRepeatType = bundle.getString("repeat_type_key");
            this.repeatTypeText.setText(savedRepeatType);
            this.repeatType = savedRepeatType;
            this.activeState = bundle.getString("active_key");
        }
        // Reread from the "sp" file, the one saveBoolean writes, and this value replaces the one
        // read from "key_storage" above.
        this.notifyActive = this.context.getSharedPreferences("sp", Context.MODE_PRIVATE).getBoolean("active_notify", false);
        if (!this.notifyActive) {
            // The details are hidden while notifications are off.
            this.detailLayout.setVisibility(View.GONE);
        } else {
            this.detailLayout.setVisibility(View.VISIBLE);
        }
        // Runs after the bundle restore, so the views and numeric fields reflect restored values
        // rather than stored ones.
        updateViews();
        if (this.toggleState.equalsIgnoreCase("false")) {
            this.repeatSwitch.setImageResource(R.drawable.toggle_off);
        } else {
            this.repeatSwitch.setImageResource(R.drawable.toggle_on);
        }
        // Each listener receives this activity. The date and time pickers it opens report back
        // through onDateSet and onTimeSet, because the activity implements both listener
        // interfaces.
        this.dateLayout.setOnClickListener(new DatePickerClickListener(this));
        this.timeLayout.setOnClickListener(new TimePickerClickListener(this));
        this.repeatNoLayout.setOnClickListener(new RepeatDialogClickListener(this));
        this.repeatTypeLayout.setOnClickListener(new RepeatTypeDialogClickListener(this));
        this.confirmButton.setOnClickListener(new SaveReminderClickListener(this));
        this.backButton.setOnClickListener(new NotificationBackClickListener(this));
        this.repeatSwitch.setOnClickListener(new RepeatToggleClickListener(this));
        this.statusSwitch.setOnClickListener(new NotificationToggleListener(this));
        CountryListUtils.initScreenSize(this);
        // The rows share one pair of scaling arguments and the confirm button uses its own pair;
        // initScreenSize is called first, before any of these calls.
        CountryListUtils.setViewSizeScaled(this.contentLayout, 1024, 150, true);
        CountryListUtils.setViewSizeScaled(this.dateLayout, 1024, 150, true);
        CountryListUtils.setViewSizeScaled(this.timeLayout, 1024, 150, true);
        CountryListUtils.setViewSizeScaled(this.repeatLayout, 1024, 150, true);
        CountryListUtils.setViewSizeScaled(this.repeatNoLayout, 1024, 150, true);
        CountryListUtils.setViewSizeScaled(this.repeatTypeLayout, 1024, 150, true);
        CountryListUtils.setViewSizeScaled(this.confirmButton, 300, 95, true);
        this.adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Clears the container before adding the banner, so exactly one AdView sits in it.
        this.adContainer.removeAllViews();
        this.adView = new AdView(this);
        this.adView.setAdUnitId(SYVITIX_SplashActivity.bannerNotificationSetting);
        this.adContainer.addView(this.adView);
        DisplayMetrics metrics = NativeAdBinder.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        // The adaptive banner takes the screen width in dp: 1080 pixels at density 3.0 gives 360.
        AdSize currentOrientationAnchoredAdaptiveBannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density));
        this.adView.setAdSize(currentOrientationAnchoredAdaptiveBannerAdSize);
        // Reserves the banner's height in pixels on the wrapper before the ad loads, so the layout
        // does not jump when the ad arrives.
        findViewById(R.id.layADs).getLayoutParams().height = (int) AdManager.dpToPx(currentOrientationAnchoredAdaptiveBannerAdSize.getHeight(), this);
        this.adView.loadAd(AdRequestFactory.createRequest(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Frees the banner created in onCreate before the activity is torn down.
        this.adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stores the displayed text, and the repeat state, under the keys that onCreate reads back
        // when the activity is recreated.
        bundle.putCharSequence("time_key", this.timeText.getText());
        bundle.putCharSequence("date_key", this.dateText.getText());
        bundle.putCharSequence("repeat_key", this.toggleState);
        // The repeat count and unit are saved from their text views rather than their fields,
        // which match after updateViews or after a dialog sets both.
        bundle.putCharSequence("repeat_no_key", this.repeatNoText.getText());
        bundle.putCharSequence("repeat_type_key", this.repeatTypeText.getText());
        bundle.putCharSequence("active_key", this.activeState);
    }
}
