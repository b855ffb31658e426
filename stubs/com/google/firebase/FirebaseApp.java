/* Stand-in for the Firebase app of the Firebase SDK, which no registry serves: initializing keeps
 * the application context as the default app; nothing connects to any service (no network). */
package com.google.firebase;

import android.content.Context;

/**
 * The default Firebase app of the process.
 */
public final class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Makes the default app for the application of the context, once; later calls return the
     * app made first.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(context.getApplicationContext());
        }
        return defaultApp;
    }
}
