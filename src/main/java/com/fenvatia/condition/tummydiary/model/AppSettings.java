/*
 * Holds app settings loaded through SettingsBase, adding the color theme and a once-a-day ad rule.
 * The theme is read from preferences in onLoad, falling back to pink light.
 */
package com.fenvatia.condition.tummydiary.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.dialogs.AdRemoval;
import com.fenvatia.utility.helper.DateUtils;
import com.fenvatia.utility.settings.SettingsBase;
import com.fenvatia.utility.theme.ThemeColor;

import java.util.Date;

public final class AppSettings extends SettingsBase {

    /**
     * Null until onLoad runs, so getTheme depends on the base class having loaded the preferences.
     */
    private ThemeColor theme;

    public AppSettings(Context context) {
        super(context);
    }

    public ThemeColor getTheme() {
        return theme;
    }

    @Override
    public void onLoad(SharedPreferences preferences, Context context) {
        super.onLoad(preferences, context);

        theme = ThemeColor.fromPreferences(preferences, context, ThemeColor.PINK_LIGHT);
    }

    /**
     * Shows an ad only when removal was not bought and the stored last-ad date differs from
     * today's formatted date. An empty stored value never matches, so a first run shows one.
     */
    public boolean shouldShowAd(Context context) {
        boolean isDeleted = AdRemoval.isAdDeleted(context);
        String lastDate = getLastAdDate(context);
        String today = DateUtils.formatDate(new Date());
        return !isDeleted && !today.equals(lastDate);
    }

    public String getLastAdDate(Context context) {
        SharedPreferences sharedPre = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPre.getString(context.getString(R.string.settings_show_ad_date_key), "");
    }
}
