package app.model2;

/**
 * Holds a single file path string with no validation.
 */
public class IgnoredApp {
    public String filePath;
}
