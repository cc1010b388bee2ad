// Stand-in for the B4A runtime's DateTime keyword (anywheresoftware.b4a.keywords.DateTime).
package anywheresoftware.b4a.keywords;

import java.util.Calendar;

public class DateTime {
    public static long getNow() {
        return System.currentTimeMillis();
    }

    private static int field(long ticks, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c.get(field);
    }

    public static int GetYear(long Ticks) {
        return field(Ticks, Calendar.YEAR);
    }

    public static int GetMonth(long Ticks) {
        return field(Ticks, Calendar.MONTH) + 1;
    }

    public static int GetDayOfMonth(long Ticks) {
        return field(Ticks, Calendar.DAY_OF_MONTH);
    }

    public static int GetDayOfYear(long Ticks) {
        return field(Ticks, Calendar.DAY_OF_YEAR);
    }

    public static int GetHour(long Ticks) {
        return field(Ticks, Calendar.HOUR_OF_DAY);
    }

    public static int GetMinute(long Ticks) {
        return field(Ticks, Calendar.MINUTE);
    }
}
