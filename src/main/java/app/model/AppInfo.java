/*
 * Mutable record of one app's usage figures (launches, last use, usage time, event type, data
 * usage), plus a system flag and a list selection flag.
 */
package app.model;

import java.util.Locale;

public class AppInfo {
    public int launches;
    public String appName;
    public String packageName;
    public long lastUsed;
    public int eventType;
    public boolean system;
    public boolean selected;
    public long usageTime;
    public long dataUsage;


    /**
     * Copies fields one by one. dataUsage and selected are not copied and keep their defaults in the result.
     */
    public AppInfo copy() {
        AppInfo appInfo = new AppInfo();
        appInfo.appName = this.appName;
        appInfo.packageName = this.packageName;
        appInfo.lastUsed = this.lastUsed;
        appInfo.usageTime = this.usageTime;
        appInfo.eventType = this.eventType;
        appInfo.system = this.system;
        appInfo.launches = this.launches;
        return appInfo;
    }

    /**
     * Prints lastUsed as time, usageTime as total and launches as count. dataUsage and selected
     * are left out, and number formatting follows the default locale.
     */
    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "name:%s package_name:%s time:%d total:%d type:%d system:%b count:%d", this.appName, this.packageName, Long.valueOf(this.lastUsed), Long.valueOf(this.usageTime), Integer.valueOf(this.eventType), Boolean.valueOf(this.system), Integer.valueOf(this.launches));
    }

}
