/*
 * Compound view that inflates view_confirm_toolbar into itself. It exposes the inner Toolbar for
 * the activity's action bar and a text line for the days since the latest record. All constructors
 * chain into the three-argument one, which inflates and binds, so the text starts as the none
 * message until setElapsedDaysText receives a key.
 */
package com.fenvatia.condition.tummydiary.confirm;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.model.DayRecord;

import java.util.Calendar;

public class ConfirmToolbar extends RelativeLayout {

    private Toolbar toolbar;
    private TextView elapsedDaysText;

    public ConfirmToolbar(Context context) {
        this(context, null);
    }

    public ConfirmToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfirmToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initialize(context);
    }

    private void initialize(Context context) {
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_confirm_toolbar, this);
        toolbar = findViewById(R.id.toolbar);

        bindViews();
    }

    private void bindViews() {
        elapsedDaysText = findViewById(R.id.wc_elapsed_days_text);
        // Null selects the none message, so the text is never empty before the activity supplies a
        // key.
        setElapsedDaysText(null);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }



    /**
     * A null key shows the none text. Otherwise DayRecord.calendarFromKey parses the key and
     * DayRecord.getElapsedText formats the result, so the key must match that parser's format.
     */
    public void setElapsedDaysText(String latestDateKey) {

        String elapsedString;
        if (latestDateKey == null) {
            elapsedString = getContext().getString(R.string.elapsed_days_none);
        } else {

            Calendar latest = DayRecord.calendarFromKey(latestDateKey);

            elapsedString = DayRecord.getElapsedText(getContext(), latest);
        }
        elapsedDaysText.setText(elapsedString);
    }
}
