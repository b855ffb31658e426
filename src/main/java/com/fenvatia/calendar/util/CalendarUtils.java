package com.fenvatia.calendar.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Helper class with some useful calendar manipulation methods.
 */
public final class CalendarUtils {

    /**
     * Builds the month days.
     *
     * @param  year  the year of the month.
     * @param  month  the month to retrieve the days. First month of the year is 0.
     * @return the month days.
     */
    public static List<Calendar> getMonthDays(int year, int month) {
        // The month is 0-based, as in Calendar.MONTH.
        return getDaysFrom(year, month, 1);
    }

    /**
     * Builds a month rest of the days list.
     *
     * @param  year  the year of the month.
     * @param  month  the month to retrieve the days. First month of the year is 0.
     * @param  startingDay  the day to start the list.
     * @return the rest of the days of this month.
     */
    public static List<Calendar> getDaysFrom(int year, int month, int startingDay) {
        // A startingDay past the month's last day gives an empty list.
        List<Calendar> daysList = new ArrayList<>();
        Calendar date = Calendar.getInstance();
        date.set(year, month, startingDay);
        // Length of the requested month, e.g. 29 for February 2024 and 31 for January.
        int daysInMonth = date.getActualMaximum(Calendar.DAY_OF_MONTH);

        for (int dayNumber = startingDay; dayNumber <= daysInMonth; dayNumber++) {
            Calendar dateWithoutTime = Calendar.getInstance();
            // Each entry is a new instance set to 00:00:00, so callers may change one without
            // affecting the others.
            dateWithoutTime.set(year, month, dayNumber, 0, 0, 0);
            daysList.add(dateWithoutTime);
        }
        return daysList;
    }

    /**
     * When a month starts with an offset, you want to bring the beginning of it. This
     * method will calculate how many days you need to place ahead of the month to
     * ensure sure you see the first week correctly, starting with the week/culture
     * day.
     *
     * @param  calendar  the month to find out the offset.
     * @param  weekCultureDay  the day of the week on which the month starts.
     * @return the days that needs to be placed on the beginning of the month.
     */
    public static List<Calendar> getLeadingDays(Calendar calendar, int weekCultureDay) {
        List<Calendar> leadingDays;
        // Works on a clone so the caller's calendar keeps its day.
        Calendar clonedCalendar = (Calendar) calendar.clone();
        clonedCalendar.set(Calendar.DAY_OF_MONTH, 1);

        // Number of days between the start of the week and the first day of this month.
        int offset = weekCultureDay - 1;

        // The month starts at the first day of the week, no offset.
        if (offset == 0) {
            leadingDays = new ArrayList<>();
        } else {
            // Steps back into the previous month; with offset 3 and a 1st on Wednesday this lands
            // on the Sunday before.
            clonedCalendar.add(Calendar.DATE, -offset);
            // Taking the rest of the previous month from that Sunday yields exactly offset days.
            leadingDays = getDaysFrom(clonedCalendar.get(Calendar.YEAR), clonedCalendar.get(Calendar.MONTH), clonedCalendar.get(Calendar.DAY_OF_MONTH));
        }
        return leadingDays;
    }

    /**
     * Checks if this date corresponds to today, ignoring the time.
     *
     * @param  date  the date to check.
     * @return true if it corresponds to today, false otherwise.
     */
    public static boolean isToday(Calendar date) {
        Calendar today = Calendar.getInstance(Locale.getDefault());       // This will set hours as well.
        Calendar dateWithoutHours = (Calendar) date.clone();   // We clone, since we're going to modify it.

        // Remove the time from both dates.
        clearTime(today);
        clearTime(dateWithoutHours);

        // compareTo compares instants, so both dates must be cleared the same way.
        if (today.compareTo(dateWithoutHours) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the hours of a calendar, setting it to 00:00:00
     *
     * @param calendar  the calendar to be modified
     */
    public static void clearTime(Calendar calendar) {
        // Remove AM/PM and hour in 12H format.
        calendar.clear(Calendar.AM_PM);
        // Calendar can resolve the hour from HOUR with AM_PM or from HOUR_OF_DAY. Clearing both
        // keeps either path from restoring the old hour.
        calendar.clear(Calendar.HOUR);
        clearTimeFields(calendar);
    }

    /**
     * Strips the time fields from a calendar except for AM/PM and the hour in 12H format.
     *
     * @param calendar  the calendar to be modified
     */
    private static void clearTimeFields(Calendar calendar) {
        // Hour in 24H format.
        calendar.clear(Calendar.HOUR_OF_DAY);

        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
    }

    public static Calendar getPreviousMonth(Calendar currentMonth) {
        Calendar calendar = (Calendar) currentMonth.clone();
        // Calendar.add clamps the day to the target month, e.g. March 31, 2024 becomes February
        // 29.
        calendar.add(Calendar.MONTH, -1);
        return calendar;
    }

    public static Calendar getNextMonth(Calendar currentMonth) {
        Calendar calendar = (Calendar) currentMonth.clone();
        calendar.add(Calendar.MONTH, 1);
        return calendar;
    }

    public static List<Calendar> getMonthGrid(Calendar month) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTime(month.getTime());
        // The leading-day offset is measured from the 1st, so it must be set before DAY_OF_WEEK is
        // read.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // This does not change DAY_OF_WEEK values. Columns start on Sunday because getLeadingDays
        // counts from Calendar.SUNDAY.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        int weekCultureDay = calendar.get(Calendar.DAY_OF_WEEK);

        List<Calendar> grid = new ArrayList<>();

        // Leading days from the previous month.
        grid.addAll(CalendarUtils.getLeadingDays(calendar, weekCultureDay));

        // Days of the month itself.
        grid.addAll(CalendarUtils.getMonthDaysOf(calendar));

        // No trailing days are added, so the last week row may be short.
        return grid;
    }

    public static List<Calendar> getMonthDaysOf(Calendar month) {
        int year = month.get(Calendar.YEAR);
        int calendarMonth = month.get(Calendar.MONTH);
        return CalendarUtils.getMonthDays(year, calendarMonth);
    }
}
