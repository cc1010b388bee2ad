// Stand-in for the B4A Persian date library (com.b4a.manamsoftware.PersianDate.ManamPersianDate).
package com.b4a.manamsoftware.PersianDate;

public class ManamPersianDate {
    // 1 Farvardin 1403 fell on 20 March 2024; other years are counted from there.
    private static final int ANCHOR_YEAR = 1403;
    private static final long ANCHOR_JDN = julianDay(2024, 3, 20);

    /** Gregorian date to a Solar Hijri date, as "yyyy/MM/dd". */
    public String GregorianToPersian(int year, int month, int day) {
        long diff = julianDay(year, month, day) - ANCHOR_JDN;
        int py = ANCHOR_YEAR;
        while (diff < 0) { py--; diff += yearLength(py); }
        while (diff >= yearLength(py)) { diff -= yearLength(py); py++; }
        int pm = 1;
        while (diff >= monthLength(pm, py)) { diff -= monthLength(pm, py); pm++; }
        return String.format(java.util.Locale.US, "%04d/%02d/%02d", py, pm, diff + 1);
    }

    // Leap years follow the arithmetic 33-year cycle.
    private static boolean isLeap(int py) {
        return Math.floorMod(25L * py + 11, 33) < 8;
    }

    private static int yearLength(int py) { return isLeap(py) ? 366 : 365; }

    private static int monthLength(int pm, int py) {
        if (pm <= 6) return 31;
        if (pm <= 11) return 30;
        return isLeap(py) ? 30 : 29;
    }

    private static long julianDay(int y, int m, int d) {
        long a = (14 - m) / 12, yy = y + 4800 - a, mm = m + 12 * a - 3;
        return d + (153 * mm + 2) / 5 + 365 * yy + Math.floorDiv(yy, 4) - Math.floorDiv(yy, 100) + Math.floorDiv(yy, 400) - 32045;
    }
}
