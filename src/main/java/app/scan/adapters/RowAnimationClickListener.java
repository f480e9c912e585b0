/*
 * Collapses this row when it is the selected one; selectedPosition is static on AppListAdapter, so
 * at most one row counts as expanded. Taps on other rows, and taps within 2000 ms of the adapter's
 * last accepted tap, do nothing else.
 */
package app.scan.adapters;

import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public final class RowAnimationClickListener implements View.OnClickListener {

    public final AppListAdapter owner;
    public final int position;
    public final AppListAdapter.AppRowHolder holder;
    public final int size;

    public RowAnimationClickListener(AppListAdapter owner, int position, AppListAdapter.AppRowHolder holder, int size) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
        this.size = size;
    }

    @Override
    public final void onClick(View v) {
        if (SystemClock.elapsedRealtime() - owner.lastClickTime < 2000L)
            return;
        owner.lastClickTime = SystemClock.elapsedRealtime();

        final int pos = position;
        final AppListAdapter.AppRowHolder h = holder;
        final int sizeFinal = size;

        if (AppListAdapter.selectedPosition == pos) {
            // Cleared, so a later rebind of this row keeps it collapsed.
            AppListAdapter.selectedPosition = -1;
            h.secondaryLayout.setVisibility(View.GONE);
            // The collapsed size is 1024×228 when size is 1080 and is scaled by size/1080, so a
            // size of 720 gives 682×152.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1024 * sizeFinal / 1080,
                    228 * sizeFinal / 1080);
            params.gravity = Gravity.CENTER;
            h.listLayout.setLayoutParams(params);
        }
    }
}
