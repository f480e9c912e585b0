/*
 * When run, finishes the junk cleaner activity, reached through the clean step's parent listener.
 * It holds no other state.
 */
package app.booster.ads;

import syvitix.bkm.appupdatechecker.booster.activities.BoosterJunkCleaner;

public class FinishActivityRunnable implements Runnable {
    public final BoosterJunkCleaner.CleanButtonListener.AdStep cleanTask;
    public FinishActivityRunnable(BoosterJunkCleaner.CleanButtonListener.AdStep cleanTask){
        this.cleanTask=cleanTask;
    }
    @Override
    public void run() {
        cleanTask.parent.cleaner.finish();
    }
}
