/* Stand-in for the user action of Firebase App Indexing, which no registry serves: a title and an
 * address; two actions with the same ones are the same action. Made by
 * com.google.firebase.appindexing.builders.Actions. */
package com.google.firebase.appindexing;

/**
 * A user action on a page: its title and address.
 */
public final class Action {

    private final String title;
    private final String url;

    /**
     * Called by the action factory {@code com.google.firebase.appindexing.builders.Actions}.
     */
    public Action(String title, String url) {
        this.title = title;
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Action)) {
            return false;
        }
        Action action = (Action) other;
        return equal(title, action.title) && equal(url, action.url);
    }

    @Override
    public int hashCode() {
        return 31 * (title == null ? 0 : title.hashCode()) + (url == null ? 0 : url.hashCode());
    }

    @Override
    public String toString() {
        return "Action(" + title + ", " + url + ")";
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
