package app.ui.listeners;

/**
 * Runs {@code checkCountryAndRoute()} on the activity held by the given {@link RemoteConfigCallback}.
 */
public class DeferredRefreshRunnable implements Runnable {

    private final RemoteConfigCallback host;

    public DeferredRefreshRunnable(RemoteConfigCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        // host.activity is read when this runs, not at construction, so it must be set by then.
        host.activity.checkCountryAndRoute();
    }
}
