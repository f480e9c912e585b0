/*
 * Toggles the main screen's expandable more menu, using the activity's menuState as the flag,
 * where 0 means collapsed. Opening swaps the button and background drawables and shows the share,
 * rate and privacy buttons. Closing is left to the activity's resetMoreMenu.
 */
package app.ui.listeners;

import android.os.SystemClock;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_MainActivity;
import syvitix.bkm.appupdatechecker.R;

public class MoreMenuToggleClickListener implements View.OnClickListener {

    public final SYVITIX_MainActivity activity;

    public MoreMenuToggleClickListener(SYVITIX_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Shares lastClickTime and its 1500 ms window with the other main-screen listeners.
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 1500) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();
        // Any menuState other than 0 counts as open, so the next tap collapses the menu through
        // resetMoreMenu.
        if (activity.menuState == 0) {
            activity.menuState = 1;
            activity.moreButton.setImageResource(R.drawable.more_open_state_pressed);
            activity.moreBackground.setBackgroundResource(R.drawable.more_bg);
            activity.shareButton.setVisibility(View.VISIBLE);
            activity.rateButton.setVisibility(View.VISIBLE);
            activity.privacyButton.setVisibility(View.VISIBLE);
        } else {
            activity.resetMoreMenu();
        }
    }
}
