/*
 * Media scan completion listener that logs each scanned path at info level under the tag "TAG".
 * The screen passed to its constructor is not kept.
 */
package app.booster.ads;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import syvitix.bkm.appupdatechecker.booster.activities.BoosterJunkCleaner;

public class MediaScanLogger implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanLogger(BoosterJunkCleaner screen){

    }
    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("TAG","Finished scanning "+path);
    }
}
