/* Stand-in for the action factory of Firebase App Indexing, which no registry serves: it makes
 * the view action of a page. */
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

/**
 * Makes user actions.
 */
public final class Actions {

    private Actions() {
    }

    /**
     * The action of viewing the page with this title at this address.
     */
    public static Action newView(String title, String url) {
        return new Action(title, url);
    }
}
