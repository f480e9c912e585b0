package app.booster.callback;

/**
 * ScanTask casts its callback to ScanListener, so any other implementation fails there.
 */
public interface ScanCallback {
}
