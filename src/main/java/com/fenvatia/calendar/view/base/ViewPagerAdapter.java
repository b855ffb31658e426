/*
 * Pager adapter over a list of views built by the caller, where page i is views.get(i).
 * instantiateItem attaches the stored view to the pager and returns it as the page key.
 * isViewFromObject matches by identity, and destroyItem detaches the view, so pages are reused
 * rather than recreated. After addView or clearViews the caller must call notifyDataSetChanged,
 * since the pager does not watch the list.
 */
package com.fenvatia.calendar.view.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewPagerAdapter<TView extends View> extends PagerAdapter {

    /**
     * Pages in display order; the list index is the page position.
     */
    private List<TView> views = new ArrayList<TView>();

    private final Context context;
    private final LayoutInflater inflater;

    public ViewPagerAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // no page keeps its position, so every page is rebuilt on change
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, so this relies on destroyItem having removed the view
        // before it is instantiated again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    protected LayoutInflater getInflater() {
        return this.inflater;
    }

    public void addView(TView view) {
        this.views.add(view);
    }

    public void clearViews() {
        this.views.clear();
    }
}
