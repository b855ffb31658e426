package com.fenvatia.variouslistview.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder that remembers the position it was last bound to.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private int boundPosition = RecyclerView.NO_POSITION;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The position of the row this holder shows now; NO_POSITION until it is first bound.
     */
    public int getBoundPosition() {
        return boundPosition;
    }

    public void setBoundPosition(int position) {
        this.boundPosition = position;
    }
}
