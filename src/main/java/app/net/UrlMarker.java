package app.net;

/**
 * Empty marker type of the HttpUrl constructor; callers pass null.
 */
public final class UrlMarker {
}
