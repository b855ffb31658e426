/*
 * One day's diary record: a Calendar date plus exactly two IndexedLabel entries, index 0 from the
 * wc argument and index 1 from the pill argument, each a count with a memo. Static helpers turn
 * dates into "yyyyMMdd" keys and back, and describe how many days have passed.
 */
package com.fenvatia.condition.tummydiary.model;

import android.content.Context;
import android.text.format.DateFormat;

import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.utility.helper.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DayRecord {

    private List<IndexedLabel> entries;
    private Calendar date;

    public DayRecord(DayRecord record) {
        // Deep copy: the calendar is cloned and both labels copied, so editing the copy leaves the
        // source alone. The source needs a date, since the no-argument constructor leaves it null
        // and the clone would throw.
        this((Calendar) record.getDate().clone(), new IndexedLabel(record.getEntry(0)), new IndexedLabel(record.getEntry(1)));
    }

    public DayRecord() {
        this(null, new IndexedLabel(), new IndexedLabel());
    }

    public DayRecord(Calendar calendar, IndexedLabel wc, IndexedLabel pill) {
        date = calendar;
        entries = new ArrayList<IndexedLabel>();
        // getEntry and setEntry rely on indexes 0 and 1 existing; setEntry replaces rather than
        // inserts.
        entries.add(0, wc);
        entries.add(1, pill);
    }

    /**
     * A difference of 0 gives the "today" text; any other value, negative included, is formatted
     * into elapsed_days.
     */
    public static String getElapsedText(Context context, Calendar calendar) {
        int elapsed = daysSince(calendar);
        switch (elapsed) {
            case 0:
                return context.getString(R.string.elapsed_days_today);
            default:
                return context.getString(R.string.elapsed_days, elapsed);
        }
    }

    public static int daysSince(Calendar calendar) {
        return DateUtils.daysBetween(DateUtils.today(), calendar);
    }

    public static Calendar calendarFromKey(String key) {
        Date date = parseKey(key);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Produces a four-digit year and two-digit month and day, the same pattern parseKey reads.
     */
    public static String formatKey(Calendar calendar){
        return (String) DateFormat.format("yyyyMMdd", calendar);
    }

    private static SimpleDateFormat keyFormat() {
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    }

    /**
     * An unparsable key falls back to the current moment, so callers get today rather than an
     * exception.
     */
    private static Date parseKey(String key) {
        Date date;
        try {
            date = keyFormat().parse(key);
        } catch (ParseException e) {
            date = new Date();
            e.printStackTrace();
        }
        return date;
    }

    public List<IndexedLabel> getEntries() {
        return entries;
    }

    public IndexedLabel getEntry(int i) {
        return entries.get(i);
    }

    public Calendar getDate() {
        return date;
    }

    public void setEntry(int i, IndexedLabel value) {
        entries.set(i, value);
    }

    public void setDate(String key) {
        Date date = parseKey(key);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setDate(calendar);
    }

    public void setDate(Calendar date) {
        this.date = date;
    }
}
