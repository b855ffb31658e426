/*
 * Base adapter for one month's grid of days, where each item is a Calendar. Subclasses supply the
 * cell layout and build a DayHolder. getView inflates a cell once, keeps its holder in the view
 * tag and reuses it for recycled views. bindViewHolder draws the day number, a circle on the
 * selected cell and a text color from getDayColor, whose per-case color getters subclasses may
 * override. The selection is a grid index, -1 for none, and is cleared whenever the month changes.
 */
package com.fenvatia.calendar.view.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatia.calendar.R;
import com.fenvatia.calendar.util.CalendarUtils;
import com.fenvatia.calendar.views.DayView;

import java.util.ArrayList;
import java.util.Calendar;

public abstract class DayAdapter extends ItemAdapter<Calendar> implements Cloneable {
    /**
     * Looks up the day_view and day_text children once per cell, so the subclass layout must
     * contain both ids.
     */
    public abstract static class DayHolder {

        public final DayView dayView;
        public final TextView dayText;

        public DayHolder(View view) {
            dayView = view.findViewById(R.id.day_view);
            dayText = view.findViewById(R.id.day_text);
        }

    }

    private int year;
    private int month;

    /**
     * Index into the item list, or -1 when no cell is selected.
     */
    private int selectedPosition;

    public DayAdapter(Context context) {
        super(context, new ArrayList<Calendar>());
        // -1 never equals a grid position, so no cell starts circled or in the selected color.
        resetSelection();
    }

    protected abstract int getLayoutResId();

    protected abstract DayHolder createHolder(View view);

    protected void bindViewHolder(DayHolder holder, int position) {
        if (this.selectedPosition == position) {
            holder.dayView.setCircle(true);
        } else {
            holder.dayView.setCircle(false);
        }

        Calendar item = getItem(position);
        int day = item.get(Calendar.DAY_OF_MONTH);
        holder.dayText.setText(String.valueOf(day));

        // getDayColor returns a color resource id, not a color value, so it is resolved to a color
        // here.
        int resId = getDayColor(item, position);
        // resolves the color resource against the adapter's context
        holder.dayText.setTextColor(ContextCompat.getColor(getContext(), resId));
    }

    protected int getSelectedColor() {
        return android.R.color.white;
    }

    protected int getTodayColor() {
        return android.R.color.holo_purple;
    }

    protected int getOtherMonthColor() {
        return android.R.color.darker_gray;
    }

    protected int getSundayColor() {
        return android.R.color.holo_red_light;
    }

    protected int getWeekdayColor() {
        return android.R.color.black;
    }

    protected int getSaturdayColor() {
        return android.R.color.holo_blue_light;
    }

    /**
     * The cases are checked in priority order: selected, then today, then a month other than
     * this.month, then day of week. For example, an unselected Sunday that is today gets the today
     * color, not the Sunday color. A Saturday whose month differs from this.month gets the
     * other-month color. Only the month field is compared, not the year.
     */
    protected int getDayColor(Calendar calendar, int position) {
        int resId;
        if (this.selectedPosition == position) {
            resId = getSelectedColor();
        } else if (CalendarUtils.isToday(calendar)) {
            resId = getTodayColor();
        } else if (this.month != calendar.get(Calendar.MONTH)) {
            resId = getOtherMonthColor();
        } else {
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            if (day == Calendar.SUNDAY) {
                resId = getSundayColor();
            }
            else if (day == Calendar.SATURDAY) {
                resId = getSaturdayColor();
            }
            else {
                resId = getWeekdayColor();
            }
        }

        return resId;
    }

    protected View inflateView(LayoutInflater inflater, ViewGroup parent, int resId) {
        // attachToRoot is false because the grid attaches the returned cell itself; parent only
        // supplies layout params.
        return inflater.inflate(resId, parent, false);
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        // The selection is a grid index, so it does not carry over to another month.
        if (this.month != month) {
            // Setting the same month again keeps the current selection.
            resetSelection();
        }
        this.month = month;
    }

    public void resetSelection() {
        this.selectedPosition = -1;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Redraws all cells, so the old circle clears and the new one appears.
        notifyDataSetChanged();
    }

    /**
     * Object.clone copies field values, so the clone refers to the same item list and context as
     * this adapter.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // This class implements Cloneable, so super.clone does not throw here.
            throw new InternalError(e.toString());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DayHolder holder;

        // Only new cells are inflated and searched for children; recycled ones bring their holder
        // in the tag.
        if (null == convertView) {
            int resId = getLayoutResId();
            convertView = inflateView(getInflater(), parent, resId);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DayHolder) convertView.getTag();
        }

        bindViewHolder(holder, position);

        return convertView;
    }

}
