/*
 * Reports whether the device is a tablet by reading the boolean resource isTablet for the current
 * configuration.
 */
package com.fenvatia.utility.helper;

import android.content.Context;

import com.fenvatia.utility.R;

public final class DeviceUtils {


    public static boolean isTablet(final Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }
}
