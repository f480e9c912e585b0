/*
 * Empty marker type; CleanTask casts its instance to BoosterRamCleaner.CleanListener.
 */
package app.booster.callback;

public interface CleanCallback {
}
