/*
 * Day cell layout that can paint a filled circle behind its children. The circle's color comes
 * from the selectedColor attribute, or from a default color resource if that attribute is not set.
 */
package com.fenvatia.calendar.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fenvatia.calendar.R;

public class DayView extends RelativeLayout {

    private boolean circleVisible;
    private Paint paint;

    public DayView(Context context) {
        this(context, null);
    }

    public DayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Layouts skip onDraw by default; turning this off lets the circle be painted.
        setWillNotDraw(false);
        paint = new Paint();
        circleVisible = false;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DayView);
        setCircleColor(typedArray.getColor(R.styleable.DayView_selectedColor, ContextCompat.getColor(getContext(), R.color.selectedDayColor)));
        typedArray.recycle();
    }

    private void drawCircle(Canvas canvas) {
        paint.setAntiAlias(true);
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        // The radius is half the width, so the circle spans the full width. On a 100x80 view it is
        // centred at (50,40) and reaches 10 pixels past the top and bottom edges.
        int radius = canvasWidth / 2;

        canvas.drawCircle(canvasWidth / 2, canvasHeight / 2, radius, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circleVisible) {
            drawCircle(canvas);
        }
    }

    /**
     * Only stores the flag; the circle appears or disappears at the next redraw, which
     * setCircleColor triggers by invalidating.
     */
    public void setCircle(boolean circleVisible) {
        this.circleVisible = circleVisible;
    }

    /**
     * Sets the color of the selected background
     *
     * @param color  the circle color
     */
    public void setCircleColor(int color) {
        paint.setColor(color);
        invalidate();
    }
}
