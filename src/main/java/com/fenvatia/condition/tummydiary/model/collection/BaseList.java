/*
 * Generic list wrapper that DayRecordList and UserProfileList extend.
 */
package com.fenvatia.condition.tummydiary.model.collection;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseList<TItem> {

    private List<TItem> items;

    public BaseList() {
        items = new ArrayList<TItem>();
    }

    /**
     * Returns the backing list itself, so changes through it alter this collection.
     */
    public List<TItem> getItems() {
        return  items;
    }

    public void addItem(TItem item) {
        items.add(item);
    }
}
