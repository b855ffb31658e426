/* Stand-in for the action factory of Firebase App Indexing, which no registry serves: it makes
 * the view action of a page. */
package com.google.firebase.appindexing.a;

/**
 * Makes user actions.
 */
public final class a_2 {

    private a_2() {
    }

    /**
     * The action of viewing the page with this title at this address.
     */
    public static com.google.firebase.appindexing.a_2 a(String title, String url) {
        return new com.google.firebase.appindexing.a_2(title, url);
    }
}
