/*
 * Binds each IndexedLabel of a day to one swipe row: an icon, the count as text, and the memo in
 * an EditText. The two icon resources are fields that start at the defaults and are replaced,
 * together with the rows, in each updateItems call. A click on a memo field hides the keyboard and
 * forwards that field's text and the row's current position to the TextListener set by the
 * fragment. The adapter also hands itself to the base class as a Selectable, which ties selection
 * to a non-zero count.
 */
package com.fenvatia.condition.tummydiary.confirm;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.listeners.TextListener;
import com.fenvatia.condition.tummydiary.model.IndexedLabel;
import com.fenvatia.condition.tummydiary.types.PillIcon;
import com.fenvatia.condition.tummydiary.types.WcIcon;
import com.fenvatia.utility.helper.ActivityUtils;
import com.fenvatia.variouslistview.adapter.SwipeListAdapter;
import com.fenvatia.variouslistview.adapter.holder.BaseViewHolder;

import java.util.List;

/**
 * The swipe list of a day's entries. Each row shows an entry's count and its memo.
 */
public final class ConfirmAdapter extends SwipeListAdapter<IndexedLabel> implements SwipeListAdapter.Selectable {

    /**
     * Holds one row's three views, looked up once from the list_item_confirm layout so bindItem
     * can reuse them.
     */
    public class ItemHolder extends SwipeListAdapter.SwipeViewHolder {

        private final ImageView iconImage;
        private final TextView countText;
        private final EditText memoEdit;

        public ItemHolder(View itemView) {
            super(itemView);
            this.iconImage = itemView.findViewById(R.id.icon_image);
            this.countText = itemView.findViewById(R.id.count_text);
            this.memoEdit = itemView.findViewById(R.id.memo_edit);
        }
    }

    /**
     * Receives memo clicks; stays null until setListener is called.
     */
    private TextListener listener;
    /**
     * Icon resources read on every bind, so a change only shows once rows are bound again.
     */
    private int wcIconRes;
    private int pillIconRes;

    public ConfirmAdapter(Context context, List<IndexedLabel> items) {
        super(context, items);
        // default icons
        this.wcIconRes = WcIcon.DEFAULT.getIconRes();
        this.pillIconRes = PillIcon.DEFAULT.getIconRes();
        // selectable check
        setItemListener(this);
    }

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        return new ItemHolder(view);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_confirm;
    }

    public void setListener(TextListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(BaseViewHolder vh, int position) {
        // The base class binds first, so the row's bound position is set before the click handler
        // below reads it.
        super.bindItem(vh, position);
        final ItemHolder itemHolder = (ItemHolder) vh;
        // bind
        final IndexedLabel item = getItem(position);
        int iconRes;
        // Row 0 always uses the wc icon and every other row uses the pill icon.
        if (position == 0) {
            iconRes = this.wcIconRes;
        }
        else {
            iconRes = this.pillIconRes;
        }
        // set icon
        itemHolder.iconImage.setImageResource(iconRes);
        // set text
        itemHolder.countText.setText(String.valueOf(item.getCount()));
        // set text
        itemHolder.memoEdit.setText(item.getMemo());
        // A new handler is set on each bind because holders are recycled across rows.
        itemHolder.memoEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide keyboard
                ActivityUtils.hideKeyboard(getContext(), v);
                // send
                TextView view = (TextView) v;
                // The memo is taken from the EditText at click time, not from item.getMemo().
                String memo = view.getText().toString();
                // With no listener set, the click only hides the keyboard.
                if (listener != null) {
                    // getBoundPosition() is read when the click happens, so it reports the row the
                    // holder shows now, not the position captured when the handler was made.
                    listener.onTextClicked(view, memo, itemHolder.getBoundPosition());
                }
            }
        });
    }

    @Override
    public boolean isSelectable(int position) {
        // selectable only if the count is not zero
        IndexedLabel item = getItem(position);
        // For example, a row whose count has dropped from 1 to 0 returns false here.
        return item.getCount() != 0;
    }

    public void updateItems(List<IndexedLabel> items, WcIcon wcIcon, PillIcon pillIcon) {
        // Both icons are stored before setItems so the rows rebound by it already use the new
        // icons.
        this.wcIconRes = wcIcon.getIconRes();
        this.pillIconRes = pillIcon.getIconRes();
        // update
        super.setItems(items);
    }

    /**
     * Empties the adapter's own item list in place; with update false the rows stay on screen
     * until some later refresh.
     */
    public void clearAll(boolean update) {
        getItems().clear();
        if (update) {
            refreshAll();
        }
    }
}
