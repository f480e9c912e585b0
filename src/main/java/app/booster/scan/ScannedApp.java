package app.booster.scan;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * One app found by the security scan. result holds one of the malware/safe/risky strings; icon is
 * a cache that ResultAdapter fills from apkPath on first bind.
 */
public class ScannedApp {
    public String appName, packageName, result, prediction, sha256Hash, apkPath;
    public ArrayList<String> permissionList;
    public Drawable icon;
    public int systemApp;
}
