package app.model;

public class PeriodValues {
    // One entry per UsagePeriod constant, in declaration order.
    public static final int[] periodValues;

    static {
        // Forces UsagePeriod to load before the table is filled; the returned array is unused.
        UsagePeriod.values();
        periodValues = new int[5];
        periodValues[0] = 1;
        periodValues[1] = 2;
        periodValues[2] = 3;
        periodValues[3] = 4;
        periodValues[4] = 5;
    }
}
