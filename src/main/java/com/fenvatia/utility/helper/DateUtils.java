/*
 * Date helpers: whole-day differences between calendars, yyyy/MM/dd formatting in the default
 * locale, and a calendar for today at midnight built by clearing the time fields.
 */
package com.fenvatia.utility.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    public static final int daysBetween(final Calendar off, final Calendar base) {

        // 86,400,000 fits in an int, so the product does not overflow before it is widened to
        // long.
        final long milliSecondsOfOneDay = 1000 * 60 * 60 * 24;
        final long milliSeconds = off.getTimeInMillis() - base.getTimeInMillis();
        // Integer division truncates toward zero: 36 hours ahead gives 1, 36 hours behind gives
        // -1, and 23 hours gives 0.
        return (int) (milliSeconds / milliSecondsOfOneDay);
    }

    public static final String formatDate(final Date date) {
        // A new formatter per call means no SimpleDateFormat instance is shared across threads.
        final SimpleDateFormat formatter = dateFormat("yyyy/MM/dd");
        return formatter.format(date);
    }

    private static SimpleDateFormat dateFormat(final String format) {
        return new SimpleDateFormat(format, Locale.getDefault());
    }

    public static final Calendar today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR),
                     calendar.get(Calendar.MONTH),
                     calendar.get(Calendar.DAY_OF_MONTH));
        // Clearing the time fields makes the calendar recompute as midnight of the current date in
        // the default time zone.
        truncateTime(calendar);
        return calendar;
    }

    public static void truncateTime(final Calendar calendar) {
        // Calendar builds the hour from HOUR with AM_PM or from HOUR_OF_DAY, whichever was set
        // last, so both sets must be cleared for the hour to fall back to zero.
        calendar.clear(Calendar.AM_PM);
        calendar.clear(Calendar.HOUR);
        clearTime(calendar);
    }

    private static void clearTime(final Calendar calendar) {
        calendar.clear(Calendar.HOUR_OF_DAY);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.MILLISECOND);
    }
}
