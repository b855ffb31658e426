/*
 * Callbacks a calendar view fires for day clicks, long clicks and month changes.
 */
package com.fenvatia.calendar.listener;

import java.util.Calendar;

public interface MonthListener {

    public void onDayClicked(Calendar date, int position);
    public void onDayLongClicked(Calendar date, int position);
    public void onMonthChanged(int year, int month);
}
