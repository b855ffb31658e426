/* Stand-in for the indexable of Firebase App Indexing, which no registry serves: a named web
 * address that FirebaseAppIndex keeps in memory. */
package com.google.firebase.appindexing;

/**
 * An indexable: a title and the address it stands for. Made by {@link Indexable.Builder}.
 */
public final class Indexable {

    private final String title;
    private final String url;

    private Indexable(String title, String url) {
        this.title = title;
        this.url = url;
    }

    String getUrl() {
        return url;
    }

    /**
     * Builder of an indexable: {@code setName(title)}, {@code setUrl(url)}, then {@code build()}
     * builds it.
     */
    public static final class Builder {

        private String title;
        private String url;

        /**
         * Sets the title.
         */
        public Builder setName(String title) {
            this.title = title;
            return this;
        }

        /**
         * Sets the address.
         */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Builds the indexable from the title and address set so far.
         */
        public Indexable build() {
            return new Indexable(title, url);
        }
    }
}
