package com.fenvatia.variouslistview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvatia.variouslistview.adapter.holder.BaseViewHolder;

import java.util.List;

/**
 * RecyclerView adapter over a List held by reference, not copied. Subclasses give the row layout
 * and the holder, and bind each row in bindItem.
 */
public abstract class VariousListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Common type of the listeners a list adapter reports to.
     */
    public interface Callback {
    }

    private final Context context;
    private final LayoutInflater inflater;

    private List<T> items;

    public VariousListAdapter(Context context, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    protected abstract int getLayoutResId();

    protected abstract BaseViewHolder createViewHolder(View view);

    /**
     * Records the position on the holder. Overrides call this first, then bind their views.
     */
    protected void bindItem(BaseViewHolder vh, int position) {
        vh.setBoundPosition(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(getLayoutResId(), parent, false);
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public Context getContext() {
        return this.context;
    }

    public T getItem(int position) {
        return this.items.get(position);
    }

    /**
     * Returns the live list, so changes made through it change this adapter; call refreshAll after.
     */
    public List<T> getItems() {
        return this.items;
    }

    /**
     * Replacing the list also redraws all rows.
     */
    public void setItems(List<T> items) {
        this.items = items;
        refreshAll();
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public void refreshAll() {
        notifyDataSetChanged();
    }
}
