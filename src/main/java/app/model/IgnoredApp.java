package app.model;

/**
 * One row of the ignore table: the package name of an app left out of the usage lists.
 */
public class IgnoredApp {
    public String packageName;
}
