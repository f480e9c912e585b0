package syvitix.bkm.appupdatechecker.Model;

import android.graphics.drawable.Drawable;

/** One progress message of the update scan: status 1 is an app row, any other the end. */
public class SYVITIX_ScanApp {
    public int status;
    public int percent;
    public Drawable icon;
    public String appName;
    public String oldVersion;
    public String size;
    public String installTime;
}
