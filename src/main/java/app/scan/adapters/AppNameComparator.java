/*
 * Orders SYVITIX_AppInfo entries by appName in natural, case-sensitive String order; other objects
 * fail the cast, and the constructor argument is ignored.
 */
package app.scan.adapters;

import java.util.Comparator;

import syvitix.bkm.appupdatechecker.Model.SYVITIX_AppInfo;

public class AppNameComparator implements Comparator {
    public AppNameComparator(InstalledAppsAdapter installedAppsAdapter) {
    }

    @Override
    public int compare(Object first, Object second) {
        return ((SYVITIX_AppInfo) first).appName.compareTo(((SYVITIX_AppInfo) second).appName);
    }
}
