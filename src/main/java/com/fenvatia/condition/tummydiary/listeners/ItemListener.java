/*
 * Callback for a picked item's text and index, and for dismissal.
 */
package com.fenvatia.condition.tummydiary.listeners;

public interface ItemListener {
    void onItemSelected(String item, int index);
    void onDismiss();
}
