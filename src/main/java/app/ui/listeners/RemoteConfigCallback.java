/*
 * Turns the text reply of an OkHttp request into configuration held in static fields, most of them
 * on the splash activity and some on other screens and classes, then returns control to the splash
 * activity's routing. The body is a list of "tag$value" entries separated by '#'. A switch on the
 * tag picks the static field that receives the trimmed value, and tags it does not name are
 * ignored. After parsing, the splash activity's string fields are written through the activity's
 * preferences editor and committed, and then checkCountryAndRoute runs on the UI thread. A failed
 * request goes to the same routing call with no field changed. An exception from one of the
 * unguarded numeric parses leaves the method early, so neither the commit nor the routing happens.
 */
package app.ui.listeners;

import eu.faircode.netguard.ActivityMain;

import java.io.IOException;
import java.util.List;

import org.outline.android.client.MainActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;
import app.config.AdLimitConfig;
import app.ads.timing.AdTimingState;
import app.util.NativeAdBinder;

import syvitix.bkm.appupdatechecker.Activities.Device_Information_Activity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_AppsUsageActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_DetailOfAppsActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_MainActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_NotificationSettingActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanApksActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanDetailAppsActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SystemInstalledAppsActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_UserInstalledAppsActivity;
import syvitix.bkm.appupdatechecker.Activities.StartMainActivity;
import syvitix.bkm.appupdatechecker.Model.SYVITIX_AppInfo;
import syvitix.bkm.appupdatechecker.booster.activities.AppDetails;
import syvitix.bkm.appupdatechecker.booster.activities.BoosterHomeScreen;
import syvitix.bkm.appupdatechecker.booster.activities.BoosterJunkCleaner;
import syvitix.bkm.appupdatechecker.booster.activities.SecurityScanner;

/**
 * Receives the network result for the splash screen. This one object both applies the remote
 * values and makes sure routing follows whenever the request fails or the body is fully parsed.
 */
public class RemoteConfigCallback implements Callback {

    /**
     * The splash activity that owns the static fields written below. It also supplies prefsEditor
     * for saving them, and its checkCountryAndRoute is the single next step on both the failure
     * and the success path.
     */
    public final SYVITIX_SplashActivity activity;

    /**
     * Stores the activity so both callbacks can reach its editor and its routing method. No
     * request is made here; the caller enqueues the call with this object as its callback.
     */
    public RemoteConfigCallback(SYVITIX_SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed request (no connection, or a non-success reply) still goes on to routing, on the
     * values cached in bdcPref, as the offline path does.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        // OkHttp calls this method on one of its own threads, and onResponse also calls it
        // directly, so routing is posted to the UI thread. The IOException argument is never read,
        // and only the routing follows.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.checkCountryAndRoute();
            }
        });
    }

    /**
     * Parses the body entry by entry into static fields, saves the splash activity's string
     * fields, then routes. A duplicate tag is applied once per occurrence, so the last one in the
     * body wins. A tag that appears nowhere leaves its field at the value it already had, and that
     * value is saved again below.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A non-success response is a failed request: no field is touched and the preferences are
        // not written, so statics keep whatever values they had, and routing runs on them.
        if (!response.isSuccessful()) {
            // The failure path runs at once on this callback thread. The message built here goes
            // nowhere, because onFailure ignores its exception argument.
            onFailure(call, new IOException("Unexpected code " + response));
            return;
        }
        // Each response header is printed to standard output as "name: value". The count is read
        // once into size before the loop, and the headers are not used for anything else.
        Headers responseHeaders = response.headers();
        for (int i = 0, size = responseHeaders.size(); i < size; i++) {
            System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
        }
        // Reads the whole body into one string. An IOException while reading leaves onResponse
        // before any field is set, so neither the commit nor the routing below happens.
        String responseData = response.body().string();

        // Surrounding whitespace and newlines are cut before splitting, so the first tag and the
        // last value do not carry them. An empty body splits into one empty entry, which the
        // length check below skips. No field changes in that case, but the preferences are still
        // written from the current statics and routing still runs.
        responseData = responseData.trim();
        // Entries are separated by '#', each entry is "tag$value"
        String entireData[] = responseData.trim().split("#");
        // Entries are applied in body order. If an unguarded parse throws partway, the entries
        // before it are already applied and the ones after it are not. For example,
        // "banner_main$a#adType$x#pubid$b" sets bannerMain, then throws on adType, and pubid is
        // never reached.
        for (int i = 0; i < entireData.length; i++) {
            // The '$' is escaped because split takes a regex, and a bare '$' would match end of
            // input. Only element 1 is used, so a value holding another '$' is cut at it. An entry
            // with no '$', or one ending in '$' such as "banner_main$", splits to a single
            // element and carries no value, so it is skipped.
            String TagAndData[] = entireData[i].split("\\$");
            if (TagAndData.length < 2) continue;
            // The tag is trimmed separately from the value, so "\n banner_main $x" still matches
            // the banner_main case. The match is exact and case-sensitive, so "Banner_main$x"
            // matches nothing and is ignored.
            String tag = TagAndData[0].trim();
            // There is no default branch, so an unknown tag falls through the switch with no
            // effect and the loop moves on to the next entry.
            switch (tag) {
                case "ads_loading_flg":
                    // String flags are stored exactly as trimmed, with no check of their content.
                    // An entry of only spaces, such as "ads_loading_flg$   ", stores an empty
                    // string, because the split still gives two elements.
                    SYVITIX_SplashActivity.adsLoadingFlag = TagAndData[1].trim();
                    break;

                case "ads_loading_flg_all":
                    SYVITIX_SplashActivity.adsLoadingFlagAll = TagAndData[1].trim();
                    break;

                case "ads_CountGap":
                    // This parse is unguarded, so a non-numeric value ends the whole method. For
                    // example, "ads_CountGap$ 30 " stores 30, but "ads_CountGap$30s" throws. The
                    // gap values are not saved to preferences below.
                    AdTimingState.maxShowCount = Long.parseLong(TagAndData[1].trim());
                    break;

                case "oneMinAds_TimeGap":
                    // This is the same unguarded long parse as ads_CountGap.
                    // "oneMinAds_TimeGap$60000" stores 60000, while a value with a decimal point,
                    // such as "60.5", throws and ends the method.
                    AdTimingState.intervalMillis = Long.parseLong(TagAndData[1].trim());
                    break;

                case "isappopen_show_setting_tools":
                    // The isappopen_show_* values from here to the innerAdapter cases are plain
                    // strings. Each one is also written to preferences under the same key as its
                    // tag.
                    SYVITIX_SplashActivity.appOpenSettingToolsFlag = TagAndData[1].trim();
                    break;

                case "isappopen_show_permission":
                    SYVITIX_SplashActivity.appOpenPermissionFlag = TagAndData[1].trim();
                    break;

                case "isappopen_show_cleanrPermission":
                    SYVITIX_SplashActivity.appOpenCleanPermissionFlag = TagAndData[1].trim();
                    break;

                case "isappopen_show_firewallsetting":
                    SYVITIX_SplashActivity.appOpenFirewallSettingFlag = TagAndData[1].trim();
                    break;

                case "isappopen_show_firewallaunch":
                    SYVITIX_SplashActivity.appOpenFirewallLaunchFlag = TagAndData[1].trim();
                    break;

                case "innerAdapter_systemApp_banner":
                    // The innerAdapter banner and native values are stored as trimmed strings and
                    // saved to preferences under their tag names. The preference writes list them
                    // in a different order, which has no effect.
                    SYVITIX_SplashActivity.innerAdapterSystemAppBanner = TagAndData[1].trim();
                    break;

                case "innerAdapter_scanApp_banner":
                    SYVITIX_SplashActivity.innerAdapterScanAppBanner = TagAndData[1].trim();
                    break;

                case "innerAdapter_appUsage_banner":
                    SYVITIX_SplashActivity.innerAdapterAppUsageBanner = TagAndData[1].trim();
                    break;

                case "innerAdapter_userApp_banner":
                    SYVITIX_SplashActivity.innerAdapterUserAppBanner = TagAndData[1].trim();
                    break;

                case "innerAdapter_appUsage_native":
                    SYVITIX_SplashActivity.innerAdapterAppUsageNative = TagAndData[1].trim();
                    break;

                case "innerAdapter_scanApp_native":
                    SYVITIX_SplashActivity.innerAdapterScanAppNative = TagAndData[1].trim();
                    break;

                case "innerAdapter_systemApp_native":
                    SYVITIX_SplashActivity.innerAdapterSystemAppNative = TagAndData[1].trim();
                    break;

                case "innerAdapter_userApp_native":
                    SYVITIX_SplashActivity.innerAdapterUserAppNative = TagAndData[1].trim();
                    break;

                case "banner_appUsage":
                    // Each banner_* tag feeds one static string, and the preference write below
                    // uses the tag as the key. Renaming a case label without renaming its
                    // preference key splits the remote name from the saved name.
                    SYVITIX_SplashActivity.bannerAppUsage = TagAndData[1].trim();
                    break;

                case "banner_scanAPK":
                    SYVITIX_SplashActivity.bannerScanApk = TagAndData[1].trim();
                    break;

                case "banner_selectOption":
                    SYVITIX_SplashActivity.bannerSelectOption = TagAndData[1].trim();
                    break;

                case "banner_systemInstaer":
                    SYVITIX_SplashActivity.bannerSystemInstaller = TagAndData[1].trim();
                    break;

                case "banner_uninstalled":
                    SYVITIX_SplashActivity.bannerUninstalled = TagAndData[1].trim();
                    break;

                case "banner_notificationSetting":
                    SYVITIX_SplashActivity.bannerNotificationSetting = TagAndData[1].trim();
                    break;

                case "banner_setting_tools":
                    SYVITIX_SplashActivity.bannerSettingTools = TagAndData[1].trim();
                    break;

                case "banner_details_tools":
                    SYVITIX_SplashActivity.bannerDetailsTools = TagAndData[1].trim();
                    break;

                case "banner_appInfo_tools":
                    SYVITIX_SplashActivity.bannerAppInfoTools = TagAndData[1].trim();
                    break;

                case "banner_junkClean":
                    SYVITIX_SplashActivity.bannerJunkClean = TagAndData[1].trim();
                    break;

                case "banner_netSetting":
                    SYVITIX_SplashActivity.bannerNetSetting = TagAndData[1].trim();
                    break;

                case "banner_result":
                    SYVITIX_SplashActivity.bannerResult = TagAndData[1].trim();
                    break;

                case "banner_appdetail":
                    SYVITIX_SplashActivity.bannerAppDetail = TagAndData[1].trim();
                    break;

                case "banner_extra":
                    SYVITIX_SplashActivity.bannerExtra = TagAndData[1].trim();
                    break;

                case "banner_netsetting_ext":
                    SYVITIX_SplashActivity.bannerNetSettingExt = TagAndData[1].trim();
                    break;

                case "banner_main":
                    SYVITIX_SplashActivity.bannerMain = TagAndData[1].trim();
                    break;

                case "banner_netmain_ext":
                    SYVITIX_SplashActivity.bannerNetMainExt = TagAndData[1].trim();
                    break;

                case "banner_settingTool_ext":
                    SYVITIX_SplashActivity.bannerSettingToolsExt = TagAndData[1].trim();
                    break;

                case "banner_details_ext":
                    SYVITIX_SplashActivity.bannerDetailsExt = TagAndData[1].trim();
                    break;

                case "banner_appInfo_ext":
                    SYVITIX_SplashActivity.bannerAppInfoExt = TagAndData[1].trim();
                    break;

                case "fullscreen_Splash":
                    // The fullscreen_* values are stored as strings. Every one of these cases has
                    // a matching putString below, so each value survives in preferences after this
                    // run.
                    SYVITIX_SplashActivity.fullscreenSplashId = TagAndData[1].trim();
                    break;

                case "fullscreen_preload":
                    SYVITIX_SplashActivity.fullscreenPreload = TagAndData[1].trim();
                    break;

                case "fullscreen_splash_appOpen":
                    SYVITIX_SplashActivity.fullscreenSplashAppOpen = TagAndData[1].trim();
                    break;

                case "fullscreen_main":
                    SYVITIX_SplashActivity.fullscreenMain = TagAndData[1].trim();
                    break;

                case "fullscreen_netmain_back":
                    SYVITIX_SplashActivity.fullscreenNetMainBack = TagAndData[1].trim();
                    break;

                case "fullscreen_netmain":
                    SYVITIX_SplashActivity.fullscreenNetMain = TagAndData[1].trim();
                    break;

                case "fullscreen_select_option":
                    SYVITIX_SplashActivity.fullscreenSelectOption = TagAndData[1].trim();
                    break;

                case "fullscreen_select_option_back":
                    SYVITIX_SplashActivity.fullscreenSelectOptionBack = TagAndData[1].trim();
                    break;

                case "fullscreen_scan_apks":
                    SYVITIX_SplashActivity.fullscreenScanApks = TagAndData[1].trim();
                    break;

                case "fullscreen_scan_apks_back":
                    SYVITIX_SplashActivity.fullscreenScanApksBack = TagAndData[1].trim();
                    break;

                case "fullscreen_details_of_app_back":
                    SYVITIX_SplashActivity.fullscreenDetailsOfAppBack = TagAndData[1].trim();
                    break;

                case "fullscreen_scan_details_back":
                    SYVITIX_SplashActivity.fullscreenScanDetailsBack = TagAndData[1].trim();
                    break;

                case "fullscreen_start_main":
                    SYVITIX_SplashActivity.fullscreenStartMain = TagAndData[1].trim();
                    break;

                case "fullscreen_start_main_back":
                    SYVITIX_SplashActivity.fullscreenStartMainBack = TagAndData[1].trim();
                    break;

                case "fullscreen_user_install":
                    SYVITIX_SplashActivity.fullscreenUserInstall = TagAndData[1].trim();
                    break;

                case "fullscreen_user_install_back":
                    SYVITIX_SplashActivity.fullscreenUserInstallBack = TagAndData[1].trim();
                    break;

                case "fullscreen_system_app":
                    SYVITIX_SplashActivity.fullscreenSystemApp = TagAndData[1].trim();
                    break;

                case "fullscreen_system_app_back":
                    SYVITIX_SplashActivity.fullscreenSystemAppBack = TagAndData[1].trim();
                    break;

                case "fullscreen_app_usage":
                    SYVITIX_SplashActivity.fullscreenAppUsage = TagAndData[1].trim();
                    break;

                case "fullscreen_app_usage_back":
                    SYVITIX_SplashActivity.fullscreenAppUsageBack = TagAndData[1].trim();
                    break;

                case "fullscreen_device_info_":
                    // The tag ends in an underscore and must be sent that way to match. The
                    // preference key below keeps the same underscore.
                    SYVITIX_SplashActivity.fullscreenDeviceInfo = TagAndData[1].trim();
                    break;

                case "fullscreen_device_info_back":
                    SYVITIX_SplashActivity.fullscreenDeviceInfoBack = TagAndData[1].trim();
                    break;

                case "fullscreen_notification_back":
                    SYVITIX_SplashActivity.fullscreenNotificationBack = TagAndData[1].trim();
                    break;


                case "fullscreen_devieBooster":
                    // The tag is matched with this exact spelling, and the preference key below
                    // uses the same spelling.
                    SYVITIX_SplashActivity.fullscreenDeviceBooster = TagAndData[1].trim();
                    break;


                case "fullscreen_junkclean_back":
                    SYVITIX_SplashActivity.fullscreenJunkCleanBack = TagAndData[1].trim();
                    break;


                case "fullscreen_junkclean":
                    SYVITIX_SplashActivity.fullscreenJunkClean = TagAndData[1].trim();
                    break;

                case "fullscreen_securityscan_back":
                    SYVITIX_SplashActivity.fullscreenSecurityScanBack = TagAndData[1].trim();
                    break;


                case "fullscreen_securityscan":
                    SYVITIX_SplashActivity.fullscreenSecurityScan = TagAndData[1].trim();
                    break;

                case "fullscreen_Appdetail_back":
                    SYVITIX_SplashActivity.fullscreenAppDetailBack = TagAndData[1].trim();
                    break;

                case "pubid":
                    // The publisher value is stored as a trimmed string and is the last key
                    // written to preferences before the commit.
                    SYVITIX_SplashActivity.publisherId = TagAndData[1].trim();
                    break;

                case "nativeid_main":
                    // Every nativeid_* value is stored as a trimmed string and saved to
                    // preferences under its tag.
                    SYVITIX_SplashActivity.nativeMainId = TagAndData[1].trim();
                    break;

                case "nativeid_start_main":
                    SYVITIX_SplashActivity.nativeStartMainId = TagAndData[1].trim();
                    break;

                case "nativeid_device_info":
                    SYVITIX_SplashActivity.nativeDeviceInfoId = TagAndData[1].trim();
                    break;

                case "nativeid_device_information":
                    SYVITIX_SplashActivity.nativeDeviceInformationId = TagAndData[1].trim();
                    break;

                case "nativeid_exit":
                    SYVITIX_SplashActivity.nativeExitId = TagAndData[1].trim();
                    break;

                case "nativeid_selectOpt":
                    SYVITIX_SplashActivity.nativeSelectOptId = TagAndData[1].trim();
                    break;

                case "nativeid_boosterOpt":
                    SYVITIX_SplashActivity.nativeBoosterOptId = TagAndData[1].trim();
                    break;

                case "nativeid_batterySaver":
                    SYVITIX_SplashActivity.nativeBatterySaverId = TagAndData[1].trim();
                    break;

                case "nativeid_phoneBooster":
                    SYVITIX_SplashActivity.nativePhoneBoosterId = TagAndData[1].trim();
                    break;

                case "nativeid_phoneBooster_result":
                    SYVITIX_SplashActivity.nativePhoneBoosterResultId = TagAndData[1].trim();
                    break;

                case "nativeid_cpuCooler":
                    SYVITIX_SplashActivity.nativeCpuCoolerId = TagAndData[1].trim();
                    break;

                case "nativeid_cpuCooler_result":
                    SYVITIX_SplashActivity.nativeCpuCoolerResultId = TagAndData[1].trim();
                    break;

                case "nativeBgColor":
                    // A value cannot arrive with its own leading '#', because '#' separates
                    // entries. For example, "nativeBgColor$#1A2B3C" splits into "nativeBgColor$",
                    // which is skipped for lack of a value, and "1A2B3C", which is skipped for
                    // lack of a '$'. So the '#' passed to the builder here never comes from the
                    // response.
                    SYVITIX_SplashActivity.nativeBgColor = NativeAdBinder.newStringBuilder("#").append(TagAndData[1].trim()).toString();
                    break;

                case "nativeBtnColor":
                    SYVITIX_SplashActivity.nativeBtnColor = NativeAdBinder.newStringBuilder("#").append(TagAndData[1].trim()).toString();
                    break;

                case "nativeTextColor":
                    SYVITIX_SplashActivity.nativeTextColor = NativeAdBinder.newStringBuilder("#").append(TagAndData[1].trim()).toString();
                    break;

                case "updatenotificin":
                    // The update* flags are plain trimmed strings, each saved under its tag name
                    // below.
                    SYVITIX_SplashActivity.updateNotificationFlag = TagAndData[1].trim();
                    break;

                case "updateonexitnotin":
                    SYVITIX_SplashActivity.updateOnExitNotInFlag = TagAndData[1].trim();
                    break;

                case "updateviewexitinno":
                    SYVITIX_SplashActivity.updateViewExitInFlag = TagAndData[1].trim();
                    break;

                case "updatewebactnoin":
                    SYVITIX_SplashActivity.updateWebActNoInFlag = TagAndData[1].trim();
                    break;

                case "updatewebnont":
                    SYVITIX_SplashActivity.updateWebNotInFlag = TagAndData[1].trim();
                    break;

                case "updateisRepeat":
                    SYVITIX_SplashActivity.updateIsRepeat = TagAndData[1].trim();
                    break;

                case "appopen":
                    // The app-open value and the appopenSplash flag are both saved to preferences.
                    // The appopenSplashtime number that follows is not.
                    SYVITIX_SplashActivity.appOpenAdId = TagAndData[1].trim();
                    break;

                case "appopenSplash":
                    SYVITIX_SplashActivity.appOpenSplashFlag = TagAndData[1].trim();
                    break;

                case "appopenSplashtime":
                    // Unlike the parses around it, this one is guarded and falls back to 15 on any
                    // failure. "appopenSplashtime$ 20" stores 20, "appopenSplashtime$abc" stores
                    // 15, and "appopenSplashtime$3000000000" also stores 15 because the number is
                    // outside int range.
                    try {
                        SYVITIX_SplashActivity.adIntervalSeconds = Integer.parseInt(TagAndData[1].trim());
                    } catch (Exception e) {
                        SYVITIX_SplashActivity.adIntervalSeconds = 15L;
                    }
                    break;

                case "numberofADRepetation":
                    // This is an unguarded int parse. A non-numeric value or one outside int range
                    // throws out of onResponse, which skips the remaining entries, the commit and
                    // the routing. This value is not written to preferences.
                    SYVITIX_SplashActivity.adRepetitionCount = Integer.parseInt(TagAndData[1].trim());
                    break;

                case "adsAfterPosition":
                    // This parse is unguarded and its value is not saved, as with
                    // numberofADRepetation above.
                    SYVITIX_SplashActivity.adsAfterPosition = Integer.parseInt(TagAndData[1].trim());
                    break;

                case "adType":
                    // This parse is unguarded and its value is not saved, as with
                    // numberofADRepetation above.
                    SYVITIX_SplashActivity.adType = Integer.parseInt(TagAndData[1].trim());
                    break;

                case "denyCountServer":
                    // This parse is unguarded, so a bad value here also ends the method early. The
                    // result is kept only in a static field for this process and is not written to
                    // preferences.
                    MainActivity.r = Integer.parseInt(TagAndData[1].trim());
                    break;

                case "RanNoModuleDivBy":
                    // The value is stored as a string, not parsed, so any text is accepted here
                    // without throwing. It is not written to preferences.
                    SYVITIX_SplashActivity.splashModulus = TagAndData[1].trim();
                    break;

                case "isRanDomNo_flagon":
                    // This flag is stored as a trimmed string and is not written to preferences.
                    SYVITIX_SplashActivity.splashInterstitialFlag = TagAndData[1].trim();
                    break;

                case "main_AdFlagOnline": {
                    // The value is read but not stored
                    TagAndData[1].trim();
                    List<SYVITIX_AppInfo> appInfoList = SYVITIX_MainActivity.installedApps;
                    break;
                }

                case "start_main_AdFlagOnline":
                    // The *_AdFlagOnline values from here on go into static fields of other
                    // screens. None of them is written to preferences below, so they hold only
                    // while the process lives.
                    StartMainActivity.startMainStatus = TagAndData[1].trim();
                    break;

                case "select_option_AdFlagOnline":
                    SYVITIX_SelectOptionActivity.adResetFlag = TagAndData[1].trim();
                    break;

                case "user_install_AdFlagOnline":
                    SYVITIX_UserInstalledAppsActivity.adEnabledFlag = TagAndData[1].trim();
                    break;

                case "system_install_AdFlagOnline":
                    SYVITIX_SystemInstalledAppsActivity.adEnabledFlag = TagAndData[1].trim();
                    break;

                case "appsUsage_AdFlagOnline":
                    SYVITIX_AppsUsageActivity.adMode = TagAndData[1].trim();
                    break;

                case "Scan_apk_AdFlagOnline":
                    SYVITIX_ScanApksActivity.backPressFlag = TagAndData[1].trim();
                    break;

                case "scan_details_AdFlagOnline":
                    SYVITIX_ScanDetailAppsActivity.backPressFlag = TagAndData[1].trim();
                    break;

                case "details_app_AdFlagOnline":
                    SYVITIX_DetailOfAppsActivity.backAdMode = TagAndData[1].trim();
                    break;

                case "notification_AdFlagOnline":
                    SYVITIX_NotificationSettingActivity.defaultBackPressMode = TagAndData[1].trim();
                    break;

                case "device_info_AdFlagOnline":
                    Device_Information_Activity.adSequenceFlag = TagAndData[1].trim();
                    break;

                case "deviceBoosterAdFlagOnline":
                    BoosterHomeScreen.boosterStatus = TagAndData[1].trim();
                    break;

                case "boosterjunk_AdFlagOnline":
                    BoosterJunkCleaner.junkCleanStatus = TagAndData[1].trim();
                    break;

                case "securityscanner_AdFlagOnline":
                    SecurityScanner.securityScanStatus = TagAndData[1].trim();
                    break;

                case "appdetail_AdFlagOnline":
                    AppDetails.appDetailsStatus = TagAndData[1].trim();
                    break;

                case "netmainAdFlagOnline":
                    // Stored into ActivityMain.adFlag as the trimmed string, with no check of its
                    // content.
                    ActivityMain.adFlag = TagAndData[1].trim();
                    break;

                case "updatelmt":
                    // A value that is not a valid double is swallowed and leaves updateLimit as it
                    // was. "updatelmt$1.5" stores 1.5. The value is not saved to preferences.
                    try {
                        AdLimitConfig.updateLimit = Double.parseDouble(TagAndData[1].trim());
                    } catch (Exception e) {

                    }
                    break;

                case "updatecolis":
                    try {
                        // The country-list values from here to listViewbannerShow are stored as
                        // one raw trimmed string each, with no splitting or validation. None of
                        // them is written to preferences.
                        SYVITIX_SplashActivity.matchCountryList = TagAndData[1].trim();
                    } catch (Exception e) {

                    }
                    break;

                case "updateoneuse":
                    // This flag is stored as a trimmed string and is not written to preferences.
                    SYVITIX_SplashActivity.firstUserCheckFlag = TagAndData[1].trim();
                    break;

                case "appupdateListCooneminact":
                    try {
                        SYVITIX_SplashActivity.shortIntervalCountryList = TagAndData[1].trim();
                    } catch (Exception e) {

                    }
                    break;

                case "appupdatecnlsttoshobtn":
                    try {
                        SYVITIX_SplashActivity.allowedCountryList = TagAndData[1].trim();
                    } catch (Exception e) {
                        SYVITIX_SplashActivity.allowedCountryList = "inilaezasa";
                    }

                    break;
                case "appupdatecnlstshowappopen":
                    try {
                        SYVITIX_SplashActivity.appOpenControlCountryList = TagAndData[1].trim();
                    } catch (Exception e) {
                        SYVITIX_SplashActivity.appOpenControlCountryList = "";
                    }

                    break;
                case "appupdatecnlstdisconnectexit":
                    try {
                        SYVITIX_SplashActivity.appUpdateCnListDisconnectExit = TagAndData[1].trim();
                    } catch (Exception e) {

                    }
                    break;
                case "appupdateLisCobackact":
                    try {
                        SYVITIX_SplashActivity.settingsResetCountryList = TagAndData[1].trim();
                    } catch (Exception e) {

                    }
                    break;
                case "prathamcnlstExtrabannerShow":
                    try {
                        SYVITIX_SplashActivity.extraCountryList = TagAndData[1].trim();
                    } catch (Exception e) {

                    }
                    break;

                case "listViewbannerShow":
                    try {
                        SYVITIX_SplashActivity.adDisableCountryList = TagAndData[1].trim();
                    } catch (Exception e) {

                    }
                    break;
                case "DelyWebLoad":
                    try {
                        // A value that fails the long parse is swallowed and the static keeps its
                        // previous value. The same holds for the DelyURLLoad case that follows.
                        // Neither value is saved to preferences.
                        MainActivity.p = Long.parseLong(TagAndData[1].trim());
                    } catch (Exception e) {

                    }
                    break;
                case "DelyURLLoad":
                    try {
                        MainActivity.q = Long.parseLong(TagAndData[1].trim());
                    } catch (Exception e) {

                    }
                    break;

                case "totaladsno":
                    // The value is only validated, not stored
                    try {
                        Integer.parseInt(TagAndData[1].trim());
                    } catch (Exception e) {

                    }
                    break;
            }
        }

        // Only the splash activity's string fields listed below are saved, each under the same
        // name as its tag. Numeric values, country lists and other screens' flags are not saved.
        // Every listed key is written whether or not its tag appeared in this body, so preferences
        // mirror the current statics, including values from earlier loads.
        activity.prefsEditor.putString("ads_loading_flg", SYVITIX_SplashActivity.adsLoadingFlag);
        activity.prefsEditor.putString("ads_loading_flg_all", SYVITIX_SplashActivity.adsLoadingFlagAll);
        activity.prefsEditor.putString("isappopen_show_setting_tools", SYVITIX_SplashActivity.appOpenSettingToolsFlag);
        activity.prefsEditor.putString("isappopen_show_permission", SYVITIX_SplashActivity.appOpenPermissionFlag);
        activity.prefsEditor.putString("isappopen_show_cleanrPermission", SYVITIX_SplashActivity.appOpenCleanPermissionFlag);
        activity.prefsEditor.putString("isappopen_show_firewallsetting", SYVITIX_SplashActivity.appOpenFirewallSettingFlag);
        activity.prefsEditor.putString("isappopen_show_firewallaunch", SYVITIX_SplashActivity.appOpenFirewallLaunchFlag);
        activity.prefsEditor.putString("innerAdapter_appUsage_banner", SYVITIX_SplashActivity.innerAdapterAppUsageBanner);
        activity.prefsEditor.putString("innerAdapter_systemApp_banner", SYVITIX_SplashActivity.innerAdapterSystemAppBanner);
        activity.prefsEditor.putString("innerAdapter_scanApp_banner", SYVITIX_SplashActivity.innerAdapterScanAppBanner);
        activity.prefsEditor.putString("innerAdapter_userApp_banner", SYVITIX_SplashActivity.innerAdapterUserAppBanner);
        activity.prefsEditor.putString("innerAdapter_appUsage_native", SYVITIX_SplashActivity.innerAdapterAppUsageNative);
        activity.prefsEditor.putString("innerAdapter_scanApp_native", SYVITIX_SplashActivity.innerAdapterScanAppNative);
        activity.prefsEditor.putString("innerAdapter_systemApp_native", SYVITIX_SplashActivity.innerAdapterSystemAppNative);
        activity.prefsEditor.putString("innerAdapter_userApp_native", SYVITIX_SplashActivity.innerAdapterUserAppNative);
        activity.prefsEditor.putString("banner_appUsage", SYVITIX_SplashActivity.bannerAppUsage);
        activity.prefsEditor.putString("banner_scanAPK", SYVITIX_SplashActivity.bannerScanApk);
        activity.prefsEditor.putString("banner_selectOption", SYVITIX_SplashActivity.bannerSelectOption);
        activity.prefsEditor.putString("banner_systemInstaer", SYVITIX_SplashActivity.bannerSystemInstaller);
        activity.prefsEditor.putString("banner_uninstalled", SYVITIX_SplashActivity.bannerUninstalled);
        activity.prefsEditor.putString("banner_notificationSetting", SYVITIX_SplashActivity.bannerNotificationSetting);
        activity.prefsEditor.putString("banner_setting_tools", SYVITIX_SplashActivity.bannerSettingTools);
        activity.prefsEditor.putString("banner_details_tools", SYVITIX_SplashActivity.bannerDetailsTools);
        activity.prefsEditor.putString("banner_appInfo_tools", SYVITIX_SplashActivity.bannerAppInfoTools);
        activity.prefsEditor.putString("banner_junkClean", SYVITIX_SplashActivity.bannerJunkClean);
        activity.prefsEditor.putString("banner_netSetting", SYVITIX_SplashActivity.bannerNetSetting);
        activity.prefsEditor.putString("banner_result", SYVITIX_SplashActivity.bannerResult);
        activity.prefsEditor.putString("banner_appdetail", SYVITIX_SplashActivity.bannerAppDetail);
        activity.prefsEditor.putString("banner_extra", SYVITIX_SplashActivity.bannerExtra);
        activity.prefsEditor.putString("banner_netsetting_ext", SYVITIX_SplashActivity.bannerNetSettingExt);
        activity.prefsEditor.putString("banner_main", SYVITIX_SplashActivity.bannerMain);
        activity.prefsEditor.putString("banner_netmain_ext", SYVITIX_SplashActivity.bannerNetMainExt);
        activity.prefsEditor.putString("banner_settingTool_ext", SYVITIX_SplashActivity.bannerSettingToolsExt);
        activity.prefsEditor.putString("banner_details_ext", SYVITIX_SplashActivity.bannerDetailsExt);
        activity.prefsEditor.putString("banner_appInfo_ext", SYVITIX_SplashActivity.bannerAppInfoExt);
        activity.prefsEditor.putString("fullscreen_Splash", SYVITIX_SplashActivity.fullscreenSplashId);
        activity.prefsEditor.putString("fullscreen_preload", SYVITIX_SplashActivity.fullscreenPreload);
        activity.prefsEditor.putString("fullscreen_splash_appOpen", SYVITIX_SplashActivity.fullscreenSplashAppOpen);
        activity.prefsEditor.putString("fullscreen_main", SYVITIX_SplashActivity.fullscreenMain);
        activity.prefsEditor.putString("fullscreen_netmain_back", SYVITIX_SplashActivity.fullscreenNetMainBack);
        activity.prefsEditor.putString("fullscreen_netmain", SYVITIX_SplashActivity.fullscreenNetMain);
        activity.prefsEditor.putString("fullscreen_select_option", SYVITIX_SplashActivity.fullscreenSelectOption);
        activity.prefsEditor.putString("fullscreen_select_option_back", SYVITIX_SplashActivity.fullscreenSelectOptionBack);
        activity.prefsEditor.putString("fullscreen_scan_apks", SYVITIX_SplashActivity.fullscreenScanApks);
        activity.prefsEditor.putString("fullscreen_scan_apks_back", SYVITIX_SplashActivity.fullscreenScanApksBack);
        activity.prefsEditor.putString("fullscreen_details_of_app_back", SYVITIX_SplashActivity.fullscreenDetailsOfAppBack);
        activity.prefsEditor.putString("fullscreen_scan_details_back", SYVITIX_SplashActivity.fullscreenScanDetailsBack);
        activity.prefsEditor.putString("fullscreen_start_main", SYVITIX_SplashActivity.fullscreenStartMain);
        activity.prefsEditor.putString("fullscreen_start_main_back", SYVITIX_SplashActivity.fullscreenStartMainBack);
        activity.prefsEditor.putString("fullscreen_user_install", SYVITIX_SplashActivity.fullscreenUserInstall);
        activity.prefsEditor.putString("fullscreen_user_install_back", SYVITIX_SplashActivity.fullscreenUserInstallBack);
        activity.prefsEditor.putString("fullscreen_system_app", SYVITIX_SplashActivity.fullscreenSystemApp);
        activity.prefsEditor.putString("fullscreen_system_app_back", SYVITIX_SplashActivity.fullscreenSystemAppBack);
        activity.prefsEditor.putString("fullscreen_app_usage", SYVITIX_SplashActivity.fullscreenAppUsage);
        activity.prefsEditor.putString("fullscreen_app_usage_back", SYVITIX_SplashActivity.fullscreenAppUsageBack);
        // The key keeps the trailing underscore of its tag, so a read of this value elsewhere must
        // use the same spelling.
        activity.prefsEditor.putString("fullscreen_device_info_", SYVITIX_SplashActivity.fullscreenDeviceInfo);
        activity.prefsEditor.putString("fullscreen_device_info_back", SYVITIX_SplashActivity.fullscreenDeviceInfoBack);
        activity.prefsEditor.putString("fullscreen_notification_back", SYVITIX_SplashActivity.fullscreenNotificationBack);
        activity.prefsEditor.putString("fullscreen_devieBooster", SYVITIX_SplashActivity.fullscreenDeviceBooster);
        activity.prefsEditor.putString("fullscreen_junkclean_back", SYVITIX_SplashActivity.fullscreenJunkCleanBack);
        activity.prefsEditor.putString("fullscreen_junkclean", SYVITIX_SplashActivity.fullscreenJunkClean);
        activity.prefsEditor.putString("fullscreen_securityscan_back", SYVITIX_SplashActivity.fullscreenSecurityScanBack);
        activity.prefsEditor.putString("fullscreen_securityscan", SYVITIX_SplashActivity.fullscreenSecurityScan);
        activity.prefsEditor.putString("fullscreen_Appdetail_back", SYVITIX_SplashActivity.fullscreenAppDetailBack);
        activity.prefsEditor.putString("nativeid_main", SYVITIX_SplashActivity.nativeMainId);
        activity.prefsEditor.putString("nativeid_start_main", SYVITIX_SplashActivity.nativeStartMainId);
        activity.prefsEditor.putString("nativeid_device_info", SYVITIX_SplashActivity.nativeDeviceInfoId);
        activity.prefsEditor.putString("nativeid_device_information", SYVITIX_SplashActivity.nativeDeviceInformationId);
        activity.prefsEditor.putString("nativeid_exit", SYVITIX_SplashActivity.nativeExitId);
        activity.prefsEditor.putString("nativeid_selectOpt", SYVITIX_SplashActivity.nativeSelectOptId);
        activity.prefsEditor.putString("nativeid_boosterOpt", SYVITIX_SplashActivity.nativeBoosterOptId);
        activity.prefsEditor.putString("nativeid_batterySaver", SYVITIX_SplashActivity.nativeBatterySaverId);
        activity.prefsEditor.putString("nativeid_phoneBooster", SYVITIX_SplashActivity.nativePhoneBoosterId);
        activity.prefsEditor.putString("nativeid_phoneBooster_result", SYVITIX_SplashActivity.nativePhoneBoosterResultId);
        activity.prefsEditor.putString("nativeid_cpuCooler", SYVITIX_SplashActivity.nativeCpuCoolerId);
        activity.prefsEditor.putString("nativeid_cpuCooler_result", SYVITIX_SplashActivity.nativeCpuCoolerResultId);
        activity.prefsEditor.putString("nativeBgColor", SYVITIX_SplashActivity.nativeBgColor);
        activity.prefsEditor.putString("nativeBtnColor", SYVITIX_SplashActivity.nativeBtnColor);
        activity.prefsEditor.putString("nativeTextColor", SYVITIX_SplashActivity.nativeTextColor);
        activity.prefsEditor.putString("updatenotificin", SYVITIX_SplashActivity.updateNotificationFlag);
        activity.prefsEditor.putString("updateonexitnotin", SYVITIX_SplashActivity.updateOnExitNotInFlag);
        activity.prefsEditor.putString("updateviewexitinno", SYVITIX_SplashActivity.updateViewExitInFlag);
        activity.prefsEditor.putString("updatewebactnoin", SYVITIX_SplashActivity.updateWebActNoInFlag);
        activity.prefsEditor.putString("updatewebnont", SYVITIX_SplashActivity.updateWebNotInFlag);
        activity.prefsEditor.putString("updateisRepeat", SYVITIX_SplashActivity.updateIsRepeat);
        activity.prefsEditor.putString("appopen", SYVITIX_SplashActivity.appOpenAdId);
        activity.prefsEditor.putString("appopenSplash", SYVITIX_SplashActivity.appOpenSplashFlag);
        // This is the last write before the commit. Any new string field that should survive a
        // restart needs a putString added before that commit.
        activity.prefsEditor.putString("pubid", SYVITIX_SplashActivity.publisherId);
        // commit writes synchronously on this callback thread, so the saved values are on disk
        // before routing is posted. Moving routing above this line would let it run before the
        // values are saved.
        activity.prefsEditor.commit();
        // The callback thread is not assumed to be the main thread. runOnUiThread runs the routing
        // at once when already on the UI thread, and posts it otherwise. On this success path
        // routing runs after every field has been applied.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.checkCountryAndRoute();
            }
        });
    }
}
