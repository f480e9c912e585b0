/*
 * Completes the junk cleaner screen's clean after its interstitial ad, reaching all cleaner state
 * through cleanTask.parent.cleaner. When there is junk, it removes the user's kept paths from
 * junkPaths, starts the clean animation and deletes every remaining path. It then clears the scan
 * lists, adds cleanedSize to the running total in the "saveddata" preference, zeroes the size
 * counters and finishes the activity six seconds later. With no junk, it shows a toast and
 * finishes at once. Dismissal and failure to show both preload the next interstitial.
 */
package app.booster.ads;

import android.os.Handler;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.io.File;
import java.util.ArrayList;

import app.ads.timing.AdTimingState;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.R;
import syvitix.bkm.appupdatechecker.booster.activities.BoosterJunkCleaner;

/**
 * Runs the junk clean once the full-screen ad closes or fails to show. Both paths clean the same
 * way, but only a dismissal adds to AdTimingState.shownCount.
 */
public class JunkDeleteAdCallback extends FullScreenContentCallback
{
    public final BoosterJunkCleaner.CleanButtonListener.AdStep cleanTask;
    public JunkDeleteAdCallback(BoosterJunkCleaner.CleanButtonListener.AdStep cleanTask){
        super();
        this.cleanTask=cleanTask;
    }

    //listener for junk clean

    @Override
    public void onAdDismissedFullScreenContent() {

        AdTimingState.shownCount++;
        // Preloads the next interstitial through the application context, not through the activity
        // that is about to finish.
        AdManager.preloadInterstitialAd(cleanTask.parent.cleaner.getApplicationContext());

        // Example: junkPaths [a, b, c] with selectedPaths [b] leaves [a, c], so only a and c are
        // passed to deleteJunk.
        if (cleanTask.parent.cleaner.junkPaths.size() > 0) {
            ArrayList<String> selection = cleanTask.parent.cleaner.junkAdapter.selectedPaths;
            if (selection != null && selection.size() > 0) {
                for (int i = 0; i < selection.size(); i++) {
                    cleanTask.parent.cleaner.junkPaths.remove(selection.get(i));
                }
            }
            Glide.with(cleanTask.parent.cleaner).load(R.drawable.anim_junk).into(cleanTask.parent.cleaner.binding.cleanAnimation);
            // Each remaining path is passed to deleteJunk as a File. The list is not changed
            // inside this loop, so the size bound holds.
            for (int i = 0; i < cleanTask.parent.cleaner.junkPaths.size(); ++i) {
                String filePath = cleanTask.parent.cleaner.junkPaths.get(i);
                File files = new File(filePath);
                BoosterJunkCleaner.deleteJunk(cleanTask.parent.cleaner, files);
            }
            cleanTask.parent.cleaner.scanResults.clear();
            cleanTask.parent.cleaner.scanGroups.clear();
            cleanTask.parent.cleaner.scanDetails.clear();
            cleanTask.parent.cleaner.junkPaths.clear();
            // The stored total is a decimal string and must parse as a long, or parseLong throws.
            // A missing value reads as 0. Example: a stored "150" plus a cleanedSize of 50 stores
            // "200".
            long prevCleanedSize = Long.parseLong(AdManager.getPref(cleanTask.parent.cleaner.getApplicationContext(), "saveddata", "0"));
            // This reads cleanedSize before it is zeroed below. If these steps were reversed, the
            // total would gain 0.
            long MBytes = cleanTask.parent.cleaner.cleanedSize + prevCleanedSize;
            AdManager.putPref(cleanTask.parent.cleaner.getApplicationContext(), "saveddata", String.valueOf(MBytes));
            cleanTask.parent.cleaner.scannedSize = 0;
            cleanTask.parent.cleaner.selectedSize = 0;
            cleanTask.parent.cleaner.totalSize = 0;
            cleanTask.parent.cleaner.cleanedSize = 0;
            // The Handler is bound to the calling thread's looper, so finish runs on that thread
            // after 6000 ms.
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    cleanTask.parent.cleaner.finish();
                }

            };
            handler.postDelayed(runnable, 6000);
        } else {
            // Nothing is deleted, and the counters and stored total stay as they were.
            Toast.makeText(cleanTask.parent.cleaner, "No Junk Files to Clean", Toast.LENGTH_SHORT).show();
            cleanTask.parent.cleaner.finish();
        }
    }

    /**
     * Showing the ad does nothing here. Cleaning waits for dismissal or a failure to show.
     */
    @Override
    public void onAdShowedFullScreenContent() {

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Preloads a replacement ad, then runs the same steps as after dismissal.
        AdManager.preloadInterstitialAd(cleanTask.parent.cleaner.getApplicationContext());
        if (cleanTask.parent.cleaner.junkPaths.size() > 0) {
            ArrayList<String> selection = cleanTask.parent.cleaner.junkAdapter.selectedPaths;
            if (selection != null && selection.size() > 0) {
                for (int i = 0; i < selection.size(); i++) {
                    cleanTask.parent.cleaner.junkPaths.remove(selection.get(i));
                }
            }
            Glide.with(cleanTask.parent.cleaner).load(R.drawable.anim_junk).into(cleanTask.parent.cleaner.binding.cleanAnimation);
            for (int i = 0; i < cleanTask.parent.cleaner.junkPaths.size(); ++i) {
                String filePath = cleanTask.parent.cleaner.junkPaths.get(i);
                File files = new File(filePath);
                BoosterJunkCleaner.deleteJunk(cleanTask.parent.cleaner, files);
            }
            cleanTask.parent.cleaner.scanResults.clear();
            cleanTask.parent.cleaner.scanGroups.clear();
            cleanTask.parent.cleaner.scanDetails.clear();
            cleanTask.parent.cleaner.junkPaths.clear();
            long prevCleanedSize = Long.parseLong(AdManager.getPref(cleanTask.parent.cleaner.getApplicationContext(), "saveddata", "0"));
            long MBytes = cleanTask.parent.cleaner.cleanedSize + prevCleanedSize;
            AdManager.putPref(cleanTask.parent.cleaner.getApplicationContext(), "saveddata", String.valueOf(MBytes));
            cleanTask.parent.cleaner.scannedSize = 0;
            cleanTask.parent.cleaner.selectedSize = 0;
            cleanTask.parent.cleaner.totalSize = 0;
            cleanTask.parent.cleaner.cleanedSize = 0;
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    cleanTask.parent.cleaner.finish();
                }

            };
            handler.postDelayed(runnable, 6000);
        } else {
            Toast.makeText(cleanTask.parent.cleaner, "No Junk Files to Clean", Toast.LENGTH_SHORT).show();
            cleanTask.parent.cleaner.finish();
        }
    }

}
