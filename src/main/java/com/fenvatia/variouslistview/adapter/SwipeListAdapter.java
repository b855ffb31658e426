package com.fenvatia.variouslistview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.fenvatia.variouslistview.adapter.holder.BaseViewHolder;

import java.util.List;

/**
 * List whose rows are swiped sideways: a swipe toward the start runs the start action, one toward
 * the end runs the end action, and the row then springs back. A row that the Selectable rejects
 * cannot be swiped toward the start.
 */
public abstract class SwipeListAdapter<T> extends VariousListAdapter<T> {

    /**
     * Holder of a row that can be swiped.
     */
    public static class SwipeViewHolder extends BaseViewHolder {

        public SwipeViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface SwipeListener extends VariousListAdapter.Callback {

        void onIncrease(int position);

        void onDecrease(int position);
    }

    /**
     * Tells whether a row may be swiped toward the start.
     */
    public interface Selectable {

        boolean isSelectable(int position);
    }

    /**
     * What a swipe toward the start does.
     */
    public enum StartAction {
        MINUS
    }

    /**
     * What a swipe toward the end does.
     */
    public enum EndAction {
        PLUS
    }

    private Selectable selectable;

    public SwipeListAdapter(Context context, List<T> items) {
        super(context, items);
    }

    /**
     * Optional; without it every row can be swiped both ways.
     */
    public void setItemListener(Selectable selectable) {
        this.selectable = selectable;
    }

    /**
     * Attaches the swipe handling to the RecyclerView, which must show this adapter.
     */
    public void setup(SwipeListener listener, RecyclerView recyclerView, StartAction start, EndAction end) {
        ItemTouchHelper helper = new ItemTouchHelper(new SwipeCallback(listener, start, end));
        helper.attachToRecyclerView(recyclerView);
    }

    private boolean isSelectable(int position) {
        return this.selectable == null || this.selectable.isSelectable(position);
    }

    private class SwipeCallback extends ItemTouchHelper.SimpleCallback {

        private final SwipeListener listener;
        private final StartAction start;
        private final EndAction end;

        SwipeCallback(SwipeListener listener, StartAction start, EndAction end) {
            super(0, ItemTouchHelper.START | ItemTouchHelper.END);
            this.listener = listener;
            this.start = start;
            this.end = end;
        }

        /**
         * Only swipe holders move. A swipe toward the start is offered only for a selectable row.
         */
        @Override
        public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int position = viewHolder.getAdapterPosition();
            if (!(viewHolder instanceof SwipeViewHolder) || position == RecyclerView.NO_POSITION) {
                return 0;
            }
            int dirs = ItemTouchHelper.END;
            if (isSelectable(position)) {
                dirs |= ItemTouchHelper.START;
            }
            return dirs;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                              RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            int position = viewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The swiped row has left the screen; redrawing it brings it back.
            notifyItemChanged(position);
            if (direction == ItemTouchHelper.START) {
                if (this.start == StartAction.MINUS) {
                    this.listener.onDecrease(position);
                }
            } else if (this.end == EndAction.PLUS) {
                this.listener.onIncrease(position);
            }
        }
    }
}
