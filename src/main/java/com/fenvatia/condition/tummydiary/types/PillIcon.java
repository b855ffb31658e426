package com.fenvatia.condition.tummydiary.types;

import android.content.Context;

import com.fenvatia.condition.tummydiary.R;

/**
 * Icon of the pill entry.
 */
public enum PillIcon {

    DEFAULT(R.drawable.ic_pill_default, R.string.type_pill_icon_default_entry, R.string.type_pill_icon_default_value);

    private static final String TAG = PillIcon.class.getSimpleName();

    private final int iconRes;
    private final int entryResId;
    private final int valueResId;

    PillIcon(int iconRes, int entryResId, int valueResId) {
        this.iconRes = iconRes;
        this.entryResId = entryResId;
        this.valueResId = valueResId;
    }

    public static String getPreferenceKey(Context context) {
        return context.getString(R.string.settings_pill_icon_key);
    }

    /**
     * Labels of all icons, in the same order as getEntryValues.
     */
    public static CharSequence[] getEntries(Context context) {
        PillIcon[] icons = PillIcon.values();
        CharSequence[] entries = new CharSequence[icons.length];
        for (int i = 0; i < icons.length; i++) {
            entries[i] = context.getString(icons[i].entryResId);
        }
        return entries;
    }

    /**
     * Stored values of all icons, in the same order as getEntries.
     */
    public static CharSequence[] getEntryValues(Context context) {
        PillIcon[] icons = PillIcon.values();
        CharSequence[] values = new CharSequence[icons.length];
        for (int i = 0; i < icons.length; i++) {
            values[i] = icons[i].getValue(context);
        }
        return values;
    }

    /**
     * A null or unknown value throws.
     */
    public static PillIcon fromValue(Context context, String value) {
        for (PillIcon icon : PillIcon.values()) {
            if (icon.getValue(context).equals(value)) {
                return icon;
            }
        }
        throw new IllegalArgumentException("no such " + TAG + " enum object");
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * The value stored in the settings and in the database.
     */
    public String getValue(Context context) {
        return context.getString(valueResId);
    }
}
