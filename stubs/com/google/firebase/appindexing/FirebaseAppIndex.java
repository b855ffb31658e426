/* Stand-in for the on-device index of Firebase App Indexing, which no registry serves: it keeps
 * the indexables in memory by address; nothing is sent anywhere (no network). */
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The index of the process: one indexable per address, a later update replacing an earlier one.
 */
public final class FirebaseAppIndex {

    private static FirebaseAppIndex instance;

    private final Map<String, Indexable> indexables = new LinkedHashMap<>();

    private FirebaseAppIndex() {
    }

    public static synchronized FirebaseAppIndex getInstance() {
        if (instance == null) {
            instance = new FirebaseAppIndex();
        }
        return instance;
    }

    /**
     * Adds or replaces the indexables; the task has already succeeded when it is returned.
     */
    public synchronized Task<Void> update(Indexable... indexables) {
        for (Indexable indexable : indexables) {
            this.indexables.put(indexable.getUrl(), indexable);
        }
        return Tasks.forResult(null);
    }
}
