package app.time;

import java.time.Period;

/**
 * A billing period (ISO 8601, as Play Billing gives it: "P1W", "P3D", "P1M", "P1Y") as its length in days,
 * a month counted as 30 days and a year as 365.
 */
public final class Day {
    public final String period;
    public final int days;

    public Day(String period) {
        this.period = period;
        Period parsed = Period.parse(period);
        this.days = parsed.getYears() * 365 + parsed.getMonths() * 30 + parsed.getDays();
    }
}
