/* Stand-in for the indexable of Firebase App Indexing, which no registry serves: a named web
 * address that FirebaseAppIndex keeps in memory. */
package com.google.firebase.appindexing;

/**
 * An indexable: a title and the address it stands for. Made by {@link g.a_2}.
 */
public final class g {

    private final String title;
    private final String url;

    private g(String title, String url) {
        this.title = title;
        this.url = url;
    }

    String getUrl() {
        return url;
    }

    /**
     * Builder of an indexable: {@code a(title)}, {@code b(url)}, then {@code a()} builds it.
     */
    public static final class a_2 {

        private String title;
        private String url;

        /**
         * Sets the title.
         */
        public a_2 a(String title) {
            this.title = title;
            return this;
        }

        /**
         * Sets the address.
         */
        public a_2 b(String url) {
            this.url = url;
            return this;
        }

        /**
         * Builds the indexable from the title and address set so far.
         */
        public g a() {
            return new g(title, url);
        }
    }
}
