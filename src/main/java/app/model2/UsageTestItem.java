package app.model2;

/**
 * Plain holder of label, link and note strings, with no checks.
 */
public class UsageTestItem {
    public String label;
    public String link;
    public String note;
}
