package app.model;

/**
 * One usage session row: package, start time, usage time and end time as display strings.
 */
public class UsageTestItem {
    public String packageName;
    public String startTime;
    public String usageTime;
    public String endTime;
}
