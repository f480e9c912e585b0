package app.model2;

import java.util.Locale;

public class AppInfo {
    public int count;
    public String name;
    public String packageName;
    public long time;
    public int type;
    public boolean system;
    public long totalSize;
    public long updateTime;


    /**
     * Copies fields one by one. updateTime is not copied and stays 0 in the result.
     */
    public AppInfo copy() {
        AppInfo appInfo = new AppInfo();
        appInfo.name = this.name;
        appInfo.packageName = this.packageName;
        appInfo.time = this.time;
        appInfo.totalSize = this.totalSize;
        appInfo.type = this.type;
        appInfo.system = this.system;
        appInfo.count = this.count;
        return appInfo;
    }

    @Override
    public String toString() {
        // Uses the default locale, so digits may be formatted in that locale.
        return String.format(Locale.getDefault(), "name:%s package_name:%s time:%d total:%d type:%d system:%b count:%d", this.name, this.packageName, Long.valueOf(this.time), Long.valueOf(this.totalSize), Integer.valueOf(this.type), Boolean.valueOf(this.system), Integer.valueOf(this.count));
    }

}
