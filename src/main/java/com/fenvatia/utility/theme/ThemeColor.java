/*
 * Maps each selectable theme color to its display-name string resource and its style resource. A
 * stored preference value is turned back into a constant by comparing it against every constant's
 * name resolved through the context. The chosen style is applied to an activity, which is
 * restarted when a new choice uses a different style.
 */
package com.fenvatia.utility.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fenvatia.utility.R;
import com.fenvatia.utility.helper.ActivityUtils;

public enum ThemeColor {

    /**
     * BLUE and BLUE_LIGHT share one style, so switching between them never triggers a restart.
     */
    BLUE(R.string.settings_theme_color_blue_value, R.style.BaseTheme_Blue),
    BLUE_LIGHT(R.string.settings_theme_color_blue_light_value, R.style.BaseTheme_Blue),
    CYAN(R.string.settings_theme_color_cyan_value, R.style.BaseTheme_Cyan),
    PINK(R.string.settings_theme_color_pink_value, R.style.BaseTheme_Pink),
    PINK_LIGHT(R.string.settings_theme_color_pink_light_value, R.style.BaseTheme_PinkLight),
    PURPLE(R.string.settings_theme_color_purple_value, R.style.BaseTheme_Purple),
    GREEN(R.string.settings_theme_color_green_value, R.style.BaseTheme_Green),
    BLUE_GRAY(R.string.settings_theme_color_blue_gray_value, R.style.BaseTheme_BlueGray);

    private static final String TAG = ThemeColor.class.getSimpleName();

    private int nameResId;
    private int styleResId;

    ThemeColor(int nameResId, int styleResId) {
        this.nameResId = nameResId;
        this.styleResId = styleResId;
    }

    /**
     * Declared after the constants because Java requires enum constants to come first; it is the
     * same object as BLUE.
     */
    public static final ThemeColor DEFAULT = BLUE;

    public static ThemeColor fromName(Context context, String value) {
        for (ThemeColor theme : ThemeColor.values()) {
            // Comparison is against the string resolved through context at call time; a value with
            // no matching constant, including null, falls through to the exception.
            if (theme.getName(context).equals(value)) {
                return theme;
            }
        }
        throw new IllegalArgumentException("no such " + TAG + " enum object");
    }

    public static ThemeColor fromPreferences(SharedPreferences preferences, Context context, ThemeColor defaultColor) {
        String key = getPreferenceKey(context);
        // The default's name is used only when the key is absent; a stored value that names no
        // constant still throws.
        String value = preferences.getString(key, defaultColor.getName(context));
        return fromName(context, value);
    }

    public static String getPreferenceKey(Context context) {
        return context.getString(R.string.settings_theme_color_key);
    }

    public int getStyleResId() {
        return styleResId;
    }

    public void applyTo(Activity activity) {
        // Setting the theme affects only views inflated afterwards, so call this before
        // setContentView.
        ActivityUtils.applyTheme(activity, getStyleResId());
    }

    public void restartIfChanged(Activity activity, ThemeColor newColor) {
        // Compares style ids, not constants: PINK to PINK_LIGHT restarts, but BLUE to BLUE_LIGHT
        // does not.
        if (getStyleResId() == newColor.getStyleResId()) {
            // 何もしません
            return;
        }
        // 本 Activity を再起動します
        Intent intent = new Intent(activity, activity.getClass());
        // The new intent carries only the component, not the original intent's extras; finish then
        // removes the current instance.
        activity.startActivity(intent);
        activity.finish();
    }

    public String getName(Context context) {
        return context.getString(this.nameResId);
    }
}
