/*
 * Runnable that ends the CPU cooler step: it shows a success toast, opens the cooler progress
 * screen, finishes the current activity and resets its counter.
 */
package app.booster.ads;

import android.content.Intent;
import android.widget.Toast;

import syvitix.bkm.appupdatechecker.booster.activities.BoosterCpuCooler;
import syvitix.bkm.appupdatechecker.booster.activities.CpuCoolerProgress;

public class CoolingSuccessRunnable implements Runnable{
    public final BoosterCpuCooler cooler;
    public CoolingSuccessRunnable(BoosterCpuCooler cooler) {
        this.cooler=cooler;
    }

    @Override
    public void run() {
        BoosterCpuCooler cooler=this.cooler;

        Toast.makeText(cooler, "Phone Cooling Success..", Toast.LENGTH_SHORT).show();

        cooler.startActivity(new Intent(cooler, CpuCoolerProgress.class));
        cooler.finish();
        // The counter can still be reset after finish(), because finish only requests teardown and
        // the activity object remains usable.
        cooler.counter=0;
    }
}
