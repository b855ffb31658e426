/*
 * Header that shows a month as a capitalised short month name and year, and lets one click
 * listener handle both the previous and next buttons. Until showMonth is called, it shows the
 * current month in the default locale.
 */
package com.fenvatia.calendar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.calendar.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public final class TitleView extends RelativeLayout {

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_calendar_title, this);

        // The inflated title text must exist before the first showMonth call.
        updateTitle();
    }

    private void updateTitle() {
        Locale locale = Locale.getDefault();
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        showMonth(calendar, locale);
    }

    public void showMonth(Calendar calendar, Locale locale) {
        int month = calendar.get(Calendar.MONTH);

        // Calendar.MONTH is 0-based, which matches the short-month array index: 0 gives January's
        // short name.
        String monthShortName = new DateFormatSymbols(locale).getShortMonths()[month];
        // Only the first character is uppercased, using the given locale, so a short name like
        // "abc" becomes "Abc".
        monthShortName = monthShortName.substring(0, 1).toUpperCase(locale) + monthShortName.subSequence(1, monthShortName.length());

        TextView titleText = findViewById(R.id.title_text);
        titleText.setText(getContext().getString(R.string.calendar_title_format, monthShortName, calendar.get(Calendar.YEAR)));
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        findViewById(R.id.previous_month_button).setOnClickListener(listener);
        findViewById(R.id.next_month_button).setOnClickListener(listener);
    }
}
