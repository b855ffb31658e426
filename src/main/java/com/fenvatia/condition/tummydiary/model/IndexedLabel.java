package com.fenvatia.condition.tummydiary.model;

/**
 * Mutable pair of a position and its text.
 */
public final class IndexedLabel {

    private String label;
    private int index;

    public IndexedLabel() {
        // Default is index 0 with an empty label.
        this(0, "");
    }

    /**
     * Copies both fields; the argument must not be null.
     */
    public IndexedLabel(IndexedLabel label) {
        this(label.getIndex(), label.getLabel());
    }

    public IndexedLabel(int index, String label) {
        this.index = index;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
