package app.booster.ads;

import syvitix.bkm.appupdatechecker.booster.activities.BoosterJunkCleaner;

/**
 * When run, finishes the junk cleaner screen reached through the given clean step.
 */
public class FinishActivityRunnable implements Runnable {
    public final BoosterJunkCleaner.CleanTask.AdStep cleanTask;
    public FinishActivityRunnable(BoosterJunkCleaner.CleanTask.AdStep cleanTask){
        this.cleanTask=cleanTask;
    }
    @Override
    public void run() {
        cleanTask.parent.cleaner.finish();
    }
}
