package app.net;

/**
 * Empty marker type of the Headers constructor; callers pass null.
 */
public final class HeadersMarker {
}
