/*
 * Forwards a row tap to the adapter's listener with the position fixed when this listener was
 * built; taps within 2000 ms of the last accepted one on the same adapter are dropped.
 */
package app.scan.adapters;

import android.os.SystemClock;
import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    public final AppListAdapter owner;
    public final int position;

    public ItemClickListener(AppListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (SystemClock.elapsedRealtime() - owner.lastClickTime < 2000L)
            return;
        owner.lastClickTime = SystemClock.elapsedRealtime();

        AppListAdapter adapter = owner;
        final int pos = position;

        // With no listener set, the tap still restarts the debounce window but does nothing else.
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(pos);
        }
    }
}
