/* Stand-in for the user actions of Firebase App Indexing, which no registry serves: it keeps the
 * started actions in memory; nothing is sent anywhere (no network). */
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * The user actions of the process: {@code start(action)} starts an action, {@code end(action)} ends
 * it.
 */
public final class FirebaseUserActions {

    private static FirebaseUserActions instance;

    private final List<Action> startedActions = new ArrayList<>();

    private FirebaseUserActions() {
    }

    public static synchronized FirebaseUserActions getInstance() {
        if (instance == null) {
            instance = new FirebaseUserActions();
        }
        return instance;
    }

    /**
     * Starts the action; the task has already succeeded when it is returned.
     */
    public synchronized Task<Void> start(Action action) {
        startedActions.add(action);
        return Tasks.forResult(null);
    }

    /**
     * Ends a started action. The task has already finished when it is returned: it has failed when
     * the action was not started.
     */
    public synchronized Task<Void> end(Action action) {
        if (!startedActions.remove(action)) {
            return Tasks.forException(new IllegalStateException("Action not started: " + action));
        }
        return Tasks.forResult(null);
    }
}
