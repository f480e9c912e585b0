package common.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ads.request.AdRequestFactory;
import app.model.CountryListUtils;
import app.model.UsagePeriod;
import app.model.AppInfo;
import app.model.UsageTestItem;
import app.ui.listeners.SharedInterstitialLoadCallback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import syvitix.bkm.appupdatechecker.Model.SYVITIX_AppInfo;
import syvitix.bkm.appupdatechecker.R;

/** The shared interstitial and the small app utilities the screens use. */
public class AdManager {
    /** The one cached interstitial every screen shows; filled by preloadInterstitialAd. */
    public static InterstitialAd interstitialAd;

    /** Loads the next interstitial with the cached "fullscreen_preload" id, unless one is held. */
    public static void preloadInterstitialAd(Context context) {
        preloadInterstitialAd(context, context.getSharedPreferences("bdcPref", Context.MODE_PRIVATE)
                .getString("fullscreen_preload", "11"));
    }

    /** Loads the next interstitial with the given id; "11" means no ad. Never throws. */
    public static void preloadInterstitialAd(Context context, String adUnitId) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("bdcPref", Context.MODE_PRIVATE);
            if (interstitialAd != null || adUnitId == null || adUnitId.equalsIgnoreCase("11")
                    || !prefs.getString("ads_loading_flg", "1").equals("1")) {
                return;
            }
            InterstitialAd.load(context, adUnitId, AdRequestFactory.createRequest(context),
                    new SharedInterstitialLoadCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** android.resource Uri of the app's icon, or null when the package is not installed. */
    public static Uri getAppIconUri(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return Uri.parse("android.resource://" + packageName + "/" + info.icon);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppName(PackageManager pm, String packageName) {
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    public static boolean isSystemApp(PackageManager pm, String packageName) {
        try {
            return (pm.getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The reminder's "repeat" setting, "true" or "false". */
    public static String getRepeatState(Context context) {
        return context.getSharedPreferences("key_storage", Context.MODE_PRIVATE).getString("repeat", "true");
    }

    /** {begin, end} in wall-clock ms for the period. */
    public static long[] getUsageRange(UsagePeriod period) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long today = calendar.getTimeInMillis();
        switch (period) {
            case YESTERDAY:
                return new long[]{today - 86400000L, today};
            case WEEK:
                return new long[]{today - 6 * 86400000L, now};
            case MONTH:
                return new long[]{today - 29 * 86400000L, now};
            case YEAR:
                return new long[]{today - 364 * 86400000L, now};
            default:
                return new long[]{today, now};
        }
    }

    /**
     * Groups the usage events by package: one display row each, from the first start to the last end, with the
     * summed duration. The -1 copies add nothing.
     */
    public static ArrayList<UsageTestItem> groupUsageItems(List<AppInfo> appInfos) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        LinkedHashMap<String, long[]> groups = new LinkedHashMap<>();
        for (AppInfo info : appInfos) {
            if (info.eventType == -1) {
                continue;
            }
            long[] group = groups.get(info.packageName);
            if (group == null) {
                groups.put(info.packageName, new long[]{info.lastUsed - info.usageTime, info.usageTime, info.lastUsed});
            } else {
                group[0] = Math.min(group[0], info.lastUsed - info.usageTime);
                group[1] += info.usageTime;
                group[2] = Math.max(group[2], info.lastUsed);
            }
        }
        ArrayList<UsageTestItem> items = new ArrayList<>();
        for (Map.Entry<String, long[]> group : groups.entrySet()) {
            UsageTestItem item = new UsageTestItem();
            item.packageName = group.getKey();
            item.startTime = format.format(new Date(group.getValue()[0]));
            item.usageTime = formatDuration(group.getValue()[1]);
            item.endTime = format.format(new Date(group.getValue()[2]));
            items.add(item);
        }
        return items;
    }

    /** For example "1h 5m 3s", "5m 3s" or "3s". */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600, minutes = (seconds % 3600) / 60;
        seconds %= 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%dh %dm %ds", hours, minutes, seconds);
        }
        if (minutes > 0) {
            return String.format(Locale.getDefault(), "%dm %ds", minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%ds", seconds);
    }

    /** For example "512 B", "1.5 KB", "2.0 MB". */
    public static String formatBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.getDefault(), "%.1f %s", value, units[unit]);
    }

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().densityDpi / 160f;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Opens the app's store page, in the store app or else in the browser. */
    public static void showAdForApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Made at the first store lookup, not at start: one client for all, so the scan's lookups share its pool. */
    private static final class StoreLookup {
        static final OkHttpClient CLIENT = new OkHttpClient();
        /** The first text after the "Current Version" label, past the tags and spaces between. */
        static final Pattern VERSION = Pattern.compile("Current Version(?:\\s*<[^>]*>)+\\s*([^<]*[^<\\s])");
    }

    /**
     * The version the store page of a package shows after its "Current Version" label, or "" when the
     * page can't be had or holds none. Blocks: call it off the main thread.
     */
    public static String getStoreVersion(Context context, String packageName) {
        String url = context.getString(R.string.store_link) + packageName + "&hl=en";
        try (Response response = StoreLookup.CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return "";
            }
            Matcher matcher = StoreLookup.VERSION.matcher(response.body().string());
            return matcher.find() ? matcher.group(1) : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Where the app's apk is copied for sharing (a FileProvider path). */
    public static File getApkFile(SYVITIX_AppInfo appInfo) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ApkFileShare");
        dir.mkdirs();
        return new File(dir, appInfo.appName + ".apk");
    }

    /** Total RAM in bytes, from /proc/meminfo; 0 when it cannot be read. */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024L;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public static String capitalize(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /** The size of the app's apk, formatted; "" when the package is not installed. */
    public static String getAppSize(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return Formatter.formatFileSize(context, new File(info.sourceDir).length());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPref(Context context, String key, String defValue) {
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putPref(Context context, String key, String value) {
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Margins in 1080 x 1920 design units, scaled like the sizes. */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(CountryListUtils.scaleWidth(left), CountryListUtils.scaleHeight(top),
                CountryListUtils.scaleWidth(right), CountryListUtils.scaleHeight(bottom));
        view.setLayoutParams(params);
    }
}
