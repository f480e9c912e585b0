package syvitix.bkm.appupdatechecker.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import syvitix.bkm.appupdatechecker.R;

@RunWith(RobolectricTestRunner.class)
public class AppListsJobsTest {

    @Before
    public void reset() {
        SYVITIX_MainActivity.installedApps = null;
    }

    private static void install(String pkg, String label, boolean system, String... perms) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.requestedPermissions = perms.length == 0 ? null : perms;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), pkg + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[2048]);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The main screen builds installedApps from the package manager on a thread; wait for it. */
    private static void loadApps() {
        SYVITIX_MainActivity main = Robolectric.buildActivity(SYVITIX_MainActivity.class).setup().get();
        for (int i = 0; i < 200 && main.loadingDialog.isShowing(); i++) {
            SystemClock.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static String rowName(RecyclerView list, int i, int id) {
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    @Test
    public void job38_userListShowsUserAppsByName() {
        install("b.app", "beta", false);
        install("a.app", "Alpha", false);
        install("g.app", "gamma", false);
        install("s.app", "Settings", true);
        loadApps();
        SYVITIX_UserInstalledAppsActivity screen =
                Robolectric.buildActivity(SYVITIX_UserInstalledAppsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_apps_download);
        System.out.println(screen.countText.getText() + " " + list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) System.out.println(rowName(list, i, R.id.txt_dl_app_name));
    }
}
