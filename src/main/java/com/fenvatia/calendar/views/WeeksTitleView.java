package com.fenvatia.calendar.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.calendar.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public final class WeeksTitleView extends LinearLayout {

    private Locale locale;

    public WeeksTitleView(Context context) {
        this(context, null);
    }

    public WeeksTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeeksTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Must run before populateWeekdays, which looks up the inflated labels by tag.
        inflater.inflate(R.layout.view_calendar_weeks_title, this);

        locale = Locale.getDefault();
        populateWeekdays();
    }

    /**
     * Sets the complete list of week day names, using the short name,
     * dynamically generated based on locale and culture date, setting the color.
     */
    private void populateWeekdays() {
        // Index 0 of this array is empty; indexes 1 to 7 follow Calendar.SUNDAY to
        // Calendar.SATURDAY.
        String[] weekDaysShortNames = new DateFormatSymbols(locale).getShortWeekdays();

        // So we can keep track of the week day number regardless of culture. The value is the expected tag for this text views.
        for (int i = 1; i < weekDaysShortNames.length; i++) {
            String shortName = weekDaysShortNames[i];
            // The layout needs views tagged dayOfTheWeek1 to dayOfTheWeek7. A missing tag returns
            // null and the setText call throws.
            TextView dayOfTheWeekText = findViewWithTag("dayOfTheWeek" + String.valueOf(i));
            dayOfTheWeekText.setText(shortName);

            int resourceColour;

            switch (i) {
                case Calendar.SUNDAY:
                    resourceColour = android.R.color.holo_red_light;
                    break;
                case Calendar.SATURDAY:
                    resourceColour = android.R.color.holo_blue_light;
                    break;
                default:
                    resourceColour = android.R.color.black;
                    break;
            }
            dayOfTheWeekText.setTextColor(ContextCompat.getColor(getContext(), resourceColour));
        }
    }
}
