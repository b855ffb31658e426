/* Stand-in for the Crashlytics SDK, which no registry serves: a kit that Fabric
 * keeps once started; it collects and sends nothing (no network). */
package com.crashlytics.android;

/**
 * The crash-reporting kit handed to Fabric when the application starts.
 */
public class Crashlytics {

    public Crashlytics() {
    }
}
