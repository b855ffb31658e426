/*
 * Base list adapter over a List of items. It keeps the context and a LayoutInflater fetched once
 * at construction. setItems replaces the whole list and notifies observers. Counts and lookups
 * read the current list directly, so a null list fails on the first getCount.
 */
package com.fenvatia.calendar.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ItemAdapter<TItem> extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;

    private List<TItem> items;

    public ItemAdapter(Context context, List<TItem> items) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    public Context getContext() {
        return this.context;
    }

    public void setItems(List<TItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public LayoutInflater getInflater() {
        return this.inflater;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public TItem getItem(int position) {
        // Throws for a position outside the current list.
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

}
