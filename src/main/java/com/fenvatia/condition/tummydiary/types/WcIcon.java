package com.fenvatia.condition.tummydiary.types;

import android.content.Context;

import com.fenvatia.condition.tummydiary.R;

/**
 * Icon of the wc entry. PremiumIconOptionActivity records a bought icon as a true preference under
 * the icon's key.
 */
public enum WcIcon {

    DEFAULT(R.drawable.ic_wc_default, R.string.type_wc_icon_default_entry, R.string.type_wc_icon_default_value, "wc_icon_default"),
    TEST_A(R.drawable.ic_wc_test_a, R.string.type_wc_icon_test_a_entry, R.string.type_wc_icon_test_a_value, "wc_icon_test_a"),
    TEST_B(R.drawable.ic_wc_test_b, R.string.type_wc_icon_test_b_entry, R.string.type_wc_icon_test_b_value, "wc_icon_test_b"),
    TEST_C(R.drawable.ic_wc_test_c, R.string.type_wc_icon_test_c_entry, R.string.type_wc_icon_test_c_value, "wc_icon_test_c");

    private static final String TAG = WcIcon.class.getSimpleName();

    private final int iconRes;
    private final int entryResId;
    private final int valueResId;
    private final String key;

    WcIcon(int iconRes, int entryResId, int valueResId, String key) {
        this.iconRes = iconRes;
        this.entryResId = entryResId;
        this.valueResId = valueResId;
        this.key = key;
    }

    public static String getPreferenceKey(Context context) {
        return context.getString(R.string.settings_wc_icon_key);
    }

    /**
     * Labels of all icons, in the same order as getEntryValues.
     */
    public static CharSequence[] getEntries(Context context) {
        WcIcon[] icons = WcIcon.values();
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
        WcIcon[] icons = WcIcon.values();
        CharSequence[] values = new CharSequence[icons.length];
        for (int i = 0; i < icons.length; i++) {
            values[i] = icons[i].getValue(context);
        }
        return values;
    }

    /**
     * Looks the value up among all icons. A null or unknown value throws.
     */
    public static WcIcon fromValue(Context context, String value) {
        for (WcIcon icon : WcIcon.values()) {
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
     * Preference key that records the icon as bought.
     */
    public String getKey() {
        return key;
    }

    /**
     * The value stored in the settings and in the database.
     */
    public String getValue(Context context) {
        return context.getString(valueResId);
    }
}
