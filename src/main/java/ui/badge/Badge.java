package ui.badge;

/**
 * Empty marker type of the TextBadgeDrawable and Style constructors; callers pass null.
 */
public final class Badge {
}
