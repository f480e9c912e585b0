/*
 * Builds app usage reports from the system UsageEvents stream, within a window that
 * AdManager.getUsageRange derives from a period. queryUsageStats pairs each package's first resume
 * with its last pause to total foreground time, launches and last use. It then adds mobile bytes
 * per uid, drops apps by two preference flags and the ignore table, and sorts the result.
 * queryAppSessions walks the same stream for one package and lists each of its runs. In both, a
 * run closes only when an event from a different package follows its pause.
 */
package app.model;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Process;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.main.core.database.AppDatabase;

import common.ads.AdManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UsageTracker {
    public static UsageTracker instance;

    /**
     * Linear scan returning the first entry whose packageName equals the given one, or null;
     * entries need a non-null packageName.
     */
    public final AppInfo findUsageByPackage(List<AppInfo> usageList, String packageName) {
        for (AppInfo temp : usageList)
            if (temp.packageName.equals(packageName))
                return temp;

        return null;
    }

    /**
     * sortMode 0 orders by usage time, 1 by last use, 2 by launches and any other value by mobile
     * bytes, each largest first. Returns an empty list when the service is missing or no package
     * resumed in the window. PrefsStore.preferences and AppDatabase.helper must be set once any
     * package has resumed.
     */
    public ArrayList<AppInfo> queryUsageStats(Context context, int sortMode, int period) {
        ArrayList<AppInfo> list = new ArrayList<AppInfo>();
        ArrayList<AppInfo> combined = new ArrayList<AppInfo>();
        UsageStatsManager usage = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);

        if (usage != null) {
            // usageBeforeMap holds the first resume time of each package's open run and
            // usageAfterMap its latest pause; both entries are removed when the run closes.
            Map<String, Long> usageBeforeMap = new HashMap<String, Long>();
            Map<String, UsageSession> usageAfterMap = new HashMap<String, UsageSession>();
            // time_range[0] and time_range[1] are the window's start and end in epoch
            // milliseconds, as queryEvents takes them.
            long[] time_range = AdManager.getUsageRange(UsagePeriod.getSortEnum(period));
            UsageEvents result_main = usage.queryEvents(time_range[0], time_range[1]);
            // getNextEvent refills this one Event on each pass, which is why pauses are copied
            // into UsageSession rather than kept.
            UsageEvents.Event currentEvent = new UsageEvents.Event();

            // packageName holds the previous event's package, so a move to another app can be
            // detected.
            String packageName = "";
            while (result_main.hasNextEvent()) {
                result_main.getNextEvent(currentEvent);
                int event = currentEvent.getEventType();
                long time = currentEvent.getTimeStamp();
                String temp_pkg = currentEvent.getPackageName();
                if (event == UsageEvents.Event.ACTIVITY_RESUMED) {
                    AppInfo usnew;
                    if ((usnew = findUsageByPackage(list, temp_pkg)) == null) {
                        usnew = new AppInfo();
                        usnew.packageName = temp_pkg;
                        list.add(usnew);
                    }

                    // Only a run's first resume is kept, so later resumes inside the same app do
                    // not shorten its measured time.
                    if (!usageBeforeMap.containsKey(temp_pkg))
                        usageBeforeMap.put(temp_pkg, time);

                }

                // A pause counts only for a package with an open run; each later pause overwrites
                // it, so the run ends at its last pause.
                if (event == UsageEvents.Event.ACTIVITY_PAUSED && usageBeforeMap.size() > 0 && usageBeforeMap.containsKey(temp_pkg))
                    usageAfterMap.put(temp_pkg, new UsageSession(currentEvent));

                // On the first event packageName is still empty, so it takes this package and the
                // change check below does not fire.
                if (TextUtils.isEmpty(packageName))
                    packageName = temp_pkg;

                // A change of package closes the previous package's run only if that run has both
                // a resume and a pause; otherwise its entries stay open for its later events. A
                // run still open when the stream ends adds nothing.
                if (!packageName.equals(temp_pkg)) {
                    if (usageBeforeMap.containsKey(packageName) && usageAfterMap.containsKey(packageName)) {
                        UsageSession lastPause = usageAfterMap.get(packageName);
                        AppInfo begin = findUsageByPackage(list, packageName);
                        if (begin != null) {
                            begin.lastUsed = lastPause.timeStamp;
                            // Example: resume at 1000, pause at 9000, then another app's event
                            // gives a diff of 8000, so usageTime grows by 8000, launches by 1 and
                            // lastUsed becomes 9000.
                            long diff = begin.lastUsed - usageBeforeMap.get(packageName);
                            // A pause stamped before its resume counts as zero time.
                            if (diff <= 0) diff = 0;
                            begin.usageTime += diff;
                            // Runs of 5000 ms or less add time but no launch.
                            if (diff > 5000) begin.launches += 1;

                        }
                        // Clearing both entries lets this package's next resume open a new run.
                        usageBeforeMap.remove(packageName);
                        usageAfterMap.remove(packageName);
                    }

                    packageName = temp_pkg;
                }
            }
        }

        // Traffic lookup, filtering and sorting run only when some package resumed; otherwise the
        // empty combined list is returned.
        if (list.size() > 0) {
            // Mobile traffic per uid, keyed as "u<uid>"
            final Map<String, Long> usageData = new HashMap<String, Long>();
            // needNewCalc is true on API 23 and later, where NetworkStatsManager exists; below
            // that, no app gets a dataUsage value here.
            boolean needNewCalc = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

            if (needNewCalc) {
                TelephonyManager telephonyManager = null;
                NetworkStatsManager networkSatsManager = null;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    networkSatsManager = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Without READ_PHONE_STATE no traffic is gathered, so usageData stays
                        // empty and no app gets a dataUsage value.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                            long[] time_range = AdManager.getUsageRange(UsagePeriod.getSortEnum(period));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                try {
                                    // Queries mobile traffic summed over the same window with a
                                    // null subscriber id; the summary can hold several buckets for
                                    // one uid.
                                    NetworkStats networkStats = networkSatsManager.querySummary(ConnectivityManager.TYPE_MOBILE, null, time_range[0], time_range[1]);
                                    if (networkStats != null) {
                                        while (networkStats.hasNextBucket()) {
                                            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                                            networkStats.getNextBucket(bucket);
                                            // Sent and received bytes are added per uid key; for
                                            // instance, buckets of 100 and 50 bytes for uid 10123
                                            // give u10123 = 150.
                                            String key = "u" + bucket.getUid();
                                            if (usageData.containsKey(key)) {
                                                usageData.put(key, usageData.get(key) + bucket.getTxBytes() + bucket.getRxBytes());
                                            } else {
                                                usageData.put(key,  bucket.getTxBytes() + bucket.getRxBytes());
                                            }
                                        }
                                        networkStats.close();
                                    }
                                } catch (RemoteException e) {
                                    // On a RemoteException, the traffic collected up to that point
                                    // is kept.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }


                }
            }

            // Both flags default to false, so when they are unset only the launch intent and the
            // ignore table filter apps.
            boolean hideSystem = PrefsStore.preferences.getBoolean("hide_system_apps", false);
            boolean hideUninstall = PrefsStore.preferences.getBoolean("hide_uninstall_apps", false);
            ArrayList<IgnoredApp> appsIgnored = new ArrayList<IgnoredApp>();
            // Reads the ignore table newest first; only package_name is kept for the match below.
            Cursor cursor = AppDatabase.helper.getReadableDatabase()
                    .query("ignore", new String[]{"_id", "package_name", "created_time"}, null, null, null, null,
                            "created_time DESC");
            while (cursor.moveToNext()) {
                IgnoredApp ignoredApp = new IgnoredApp();
                ignoredApp.packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                cursor.getLong(cursor.getColumnIndex("created_time"));
                appsIgnored.add(ignoredApp);
            }
            cursor.close();
            PackageManager packageManager = context.getPackageManager();

            for (AppInfo appInfo : list) {
                boolean launchable = packageManager.getLaunchIntentForPackage(appInfo.packageName) != null;
                if (launchable) {
                    if (hideSystem && AdManager.isSystemApp(packageManager, appInfo.packageName)) {
                        continue;
                    }
                    if (hideUninstall) {
                        ApplicationInfo installedInfo;
                        try {
                            // A package that is not installed throws NameNotFoundException, which
                            // becomes a skip when hide_uninstall_apps is on.
                            installedInfo = packageManager.getApplicationInfo(appInfo.packageName, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            installedInfo = null;
                        }
                        if (installedInfo == null) {
                            continue;
                        }
                    }

                    boolean ignored = false;
                    // Linear check against the ignore list; one matching row is enough to leave
                    // the app out.
                    for (IgnoredApp old : appsIgnored)
                        if (old.packageName.equals(appInfo.packageName)) {
                            ignored = true;
                            break;
                        }

                    if (!ignored) {
                        if (needNewCalc) {
                            int uid;
                            try {
                                // A failed uid lookup falls back to uid 0, so the key becomes u0.
                                uid = packageManager.getApplicationInfo(appInfo.packageName, 0).uid;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                                uid = 0;
                            }
                            String key = "u" + uid;
                            // Apps with no traffic bucket keep the dataUsage value that AppInfo
                            // starts with.
                            if (usageData.size() > 0 && usageData.containsKey(key)) {
                                appInfo.dataUsage = usageData.get(key);
                            }
                        }
                        appInfo.appName = AdManager.getAppName(packageManager, appInfo.packageName);
                        combined.add(appInfo);
                    }
                }
            }

            // Each comparator compares the second item to the first, which gives largest-first
            // order.
            if (sortMode == 0) {
                Collections.sort(combined, new Comparator() {
                    public int compare(Object object1, Object object2) {
                        AppInfo o1 = (AppInfo) object1;
                        AppInfo o2 = (AppInfo) object2;

                        return Long.compare(o2.usageTime, o1.usageTime);
                    }
                });
            } else if (sortMode == 1) {
                Collections.sort(combined, new Comparator() {
                    public int compare(Object object1, Object object2) {
                        AppInfo o1 = (AppInfo) object1;
                        AppInfo o2 = (AppInfo) object2;
                        return Long.compare(o2.lastUsed, o1.lastUsed);
                    }
                });
            } else if (sortMode == 2) {
                Collections.sort(combined, new Comparator() {
                    public int compare(Object object1, Object object2) {
                        AppInfo o1 = (AppInfo) object1;
                        AppInfo o2 = (AppInfo) object2;
                        return (int) (o2.launches - o1.launches);
                    }
                });
            } else {
                Collections.sort(combined, new Comparator() {
                    public int compare(Object object1, Object object2) {
                        AppInfo o1 = (AppInfo) object1;
                        AppInfo o2 = (AppInfo) object2;
                        return Long.compare(o2.dataUsage, o1.dataUsage);
                    }
                });
            }
        }

        return combined;
    }

    /**
     * Lists one package's sessions. Each run's first resume adds a start entry with usageTime 0.
     * After a pause, the next event from another package adds an entry timed from that run's first
     * resume and ends the run.
     */
    public List<AppInfo> queryAppSessions(Context context, String packageName, int period) {
        ArrayList<AppInfo> toReturn = new ArrayList<AppInfo>();
        UsageStatsManager usage = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);

        if (usage != null) {
            // usageBefore holds the open run's latest pause and cached_begin its first resume
            // time; a cached_begin of 0 means no run is open.
            UsageSession usageBefore = null;
            long cached_begin = 0;
            long[] time_range = AdManager.getUsageRange(UsagePeriod.getSortEnum(period));
            UsageEvents result_main = usage.queryEvents(time_range[0], time_range[1]);
            UsageEvents.Event currentEvent = new UsageEvents.Event();
            String actualName = AdManager.getAppName(context.getPackageManager(), packageName);

            int launches = 0;
            while (result_main.hasNextEvent()) {
                result_main.getNextEvent(currentEvent);

                String temp_pkg = currentEvent.getPackageName();
                int event = currentEvent.getEventType();
                long time = currentEvent.getTimeStamp();

                // Events of the requested package open runs and record pauses; events of any other
                // package can only close a run.
                if (temp_pkg.equals(packageName)) {
                    if (event == UsageEvents.Event.ACTIVITY_RESUMED) {
                        // cached_begin is set at a run's first resume, which adds the start entry;
                        // the run's duration is measured from it.
                        if (cached_begin == 0L) {
                            AppInfo usnew = new AppInfo();
                            usnew.appName = actualName;
                            usnew.packageName = packageName;
                            usnew.lastUsed = time;
                            usnew.usageTime = 0L;
                            usnew.eventType = event;
                            usnew.selected = false;
                            usnew.launches = launches;
                            toReturn.add(usnew);

                            cached_begin = time;
                        }
                    } else if (event == UsageEvents.Event.ACTIVITY_PAUSED && cached_begin > 0L)
                        usageBefore = new UsageSession(currentEvent);
                } else {
                    // The first event from another package after a pause adds the run's entry and
                    // ends the run. launches is a running count of entries longer than 5 s.
                    if (usageBefore != null && cached_begin > 0L) {
                        // Example: resume at 2000, pause at 4000, resume at 4500, pause at 10000,
                        // then another app. The start entry has lastUsed 2000 and usageTime 0, the
                        // 4500 resume is ignored, and this entry has lastUsed 10000, usageTime
                        // 8000 and launches 1.
                        long lastUsed = usageBefore.timeStamp, eventType = usageBefore.eventType;
                        long diff = lastUsed - cached_begin;
                        if (diff <= 0) diff = 0;
                        // The start entry carries the launch count from before its run, and the
                        // closing entry the count after it.
                        if (diff > 5000) launches += 1;
                        AppInfo usnew = new AppInfo();
                        usnew.appName = actualName;
                        usnew.packageName = packageName;
                        usnew.lastUsed = lastUsed;
                        usnew.usageTime = diff;
                        usnew.eventType = (int) eventType;
                        usnew.selected = false;
                        usnew.launches = launches;
                        toReturn.add(usnew);
                        // Resetting both lets the package's next resume open a new run with a
                        // fresh start entry.
                        usageBefore = null;
                        cached_begin = 0L;
                    }
                }
            }
        }
        // Entries come in start and closing pairs in event order, plus a lone start entry when the
        // last run is still open at the end.
        return toReturn;
    }

    /**
     * Reads the usage-stats app-op for this app's uid and package; only MODE_ALLOWED counts, so
     * MODE_DEFAULT and a missing AppOpsManager both give false.
     */
    public boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

        if (appOps == null) {
            return false;
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }


    /**
     * Copies a pause event's time and type, since the Event object it comes from is refilled on
     * the next read. As an inner class, each instance also holds a reference to its UsageTracker.
     */
    public class UsageSession {
        public long timeStamp;
        public int eventType;

        public UsageSession(UsageEvents.Event e) {
            this.timeStamp = e.getTimeStamp();
            this.eventType = e.getEventType();
        }
    }
}
