/*
 * Small activity helpers: resolving the theme's primary dark color, applying a theme and tinting
 * the status bar with that color, and hiding the soft keyboard.
 */
package com.fenvatia.utility.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.fenvatia.utility.R;

public final class ActivityUtils {

    public static int getPrimaryDarkColor(Context context) {
        return resolveThemeColor(context, R.attr.colorPrimaryDark);
    }

    private static int resolveThemeColor(Context context, int resId) {
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so an attribute that points at a color resource is followed to its
        // final value.
        context.getTheme().resolveAttribute(resId, typedValue, true);
        // Only a plain color int is accepted; any other resolved type, or an unresolved attribute,
        // yields Color.TRANSPARENT, which is 0.
        if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return typedValue.data;
        }
        return Color.TRANSPARENT;
    }

    public static void applyTheme(Activity activity, int styleResId) {
        // The theme is set first so that the color lookup below reads colorPrimaryDark from the
        // new style.
        activity.setTheme(styleResId);
        // setStatusBarColor exists only from Lollipop on; older versions keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setStatusBarColor(getPrimaryDarkColor(activity));
        }
    }

    public static void hideKeyboard(final Context context, final View view) {
        InputMethodManager methodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown forced.
        methodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
