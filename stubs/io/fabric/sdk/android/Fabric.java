/* Stand-in for Fabric, the kit starter of the Crashlytics SDK, which no registry serves: it keeps
 * the kits it was asked to start and reports nothing anywhere (no network). */
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Starts the crash-reporting kits for an application. The one instance lives as long as the
 * process; a later start replaces it.
 */
public final class Fabric {

    private static Fabric instance;

    private final Context context;
    private final List<Crashlytics> kits;

    private Fabric(Context context, List<Crashlytics> kits) {
        this.context = context;
        this.kits = kits;
    }

    /**
     * Starts the given kits for the application of the context and keeps them.
     */
    public static synchronized Fabric with(Context context, Crashlytics... kits) {
        List<Crashlytics> started = new ArrayList<>();
        Collections.addAll(started, kits);
        instance = new Fabric(context.getApplicationContext(), Collections.unmodifiableList(started));
        return instance;
    }
}
