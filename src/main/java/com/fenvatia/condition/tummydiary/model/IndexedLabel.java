package com.fenvatia.condition.tummydiary.model;

/**
 * Mutable pair of a count and its memo.
 */
public final class IndexedLabel {

    private String memo;
    private int count;

    public IndexedLabel() {
        // Default is count 0 with an empty memo.
        this(0, "");
    }

    /**
     * Copies both fields; the argument must not be null.
     */
    public IndexedLabel(IndexedLabel label) {
        this(label.getCount(), label.getMemo());
    }

    public IndexedLabel(int count, String memo) {
        this.count = count;
        this.memo = memo;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
