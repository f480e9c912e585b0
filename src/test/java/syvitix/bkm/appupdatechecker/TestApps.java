/*
 * Installs fake packages into Robolectric's package manager for the tests, each with a label, a
 * system flag and its requested permissions. Its sourceDir points at a 2048-byte zero-filled file
 * under the app's files dir. When launcher is set, it also registers a Main activity with a
 * MAIN/LAUNCHER filter, so launcher-app queries find the package.
 */
package syvitix.bkm.appupdatechecker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.RuntimeEnvironment;

/** Apps installed in Robolectric's package manager for the tests: version 1.0, with a 2048-byte apk. */
public final class TestApps {
    private TestApps() {
    }

    /** Installs the app, with a launcher activity when asked, and the permissions it requests. */
    public static void install(String pkg, String label, boolean system, boolean launcher, String... permissions) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        // With no permissions, the field is null rather than an empty array.
        info.requestedPermissions = permissions.length == 0 ? null : permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        // Installing the same package again overwrites this file.
        File apk = new File(app.getFilesDir(), pkg + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[2048]);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        if (launcher) {
            // The activity name is the package plus ".Main".
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }
}
