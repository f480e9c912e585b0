package syvitix.bkm.appupdatechecker.Model;

import android.graphics.drawable.Drawable;

/** One installed app as the lists, the detail screens and the update scan show it. */
public class SYVITIX_AppInfo {
    public String appName;
    public String packageName;
    public String oldVersion;
    public String newVersion;
    public String appSize;
    public String installDate;
    public String updateTime;
    public String permission;
    public Drawable icon;
    public String apkPath;
    public boolean isSystemApp;
    public boolean skipScan;
    public boolean excludedFromRestore;
    public int position;
}
