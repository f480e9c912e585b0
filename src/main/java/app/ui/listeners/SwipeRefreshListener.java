/*
 * Forwards each pull-to-refresh gesture on the app usage screen to its refreshUsageData method,
 * with no debounce.
 */
package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_AppsUsageActivity;

public class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final SYVITIX_AppsUsageActivity activity;

    public SwipeRefreshListener(SYVITIX_AppsUsageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshUsageData();
    }
}
