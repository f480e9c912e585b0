package app.model;

/** Reporting window of the usage screens, by the int code of R.array.duration_int. */
public enum UsagePeriod {
    TODAY, YESTERDAY, WEEK, MONTH, YEAR;

    public static UsagePeriod getSortEnum(int period) {
        UsagePeriod[] values = values();
        return period >= 0 && period < values.length ? values[period] : TODAY;
    }
}
