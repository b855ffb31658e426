/*
 * Base for banner ad holders that own a container layout. The constructor stores the context and
 * container, then hands control to the subclass's initialize, which can add its ad view through
 * addContainerView. Visibility is toggled on the container itself, and the date an ad was shown is
 * saved as a formatted string in default shared preferences.
 */
package com.fenvatia.utility.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvatia.utility.R;
import com.fenvatia.utility.helper.DateUtils;

import java.util.Date;

public abstract class AdBannerBase {

    private Context context;
    private LinearLayout container;

    public AdBannerBase(Context context, LinearLayout adContainer) {
        this.context = context;
        this.container = adContainer;
        // Called from the constructor, so a subclass's own field initializers have not run yet
        // when initialize executes; context is already assigned, so getContext works there.
        initialize(context);
    }

    protected abstract void initialize(Context context);

    protected void addContainerView(View view) {
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(view, params);
    }

    public void saveAdDate(String value) {
        Context context = getContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(context.getString(R.string.settings_show_ad_date_key), value);
        // apply writes to disk in the background, while the in-memory preferences see the new
        // value at once.
        editor.apply();
    }

    protected boolean isAdEnabled() {
        // Returns false here; only an overriding subclass can report ads as enabled.
        return false;
    }

    protected Context getContext() {
        return context;
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
    }

    public void hide() {
        container.setVisibility(View.GONE);
    }

    public void saveCurrentDate() {
        // Stores today's date in the yyyy/MM/dd pattern of DateUtils.formatDate through
        // saveAdDate.
        saveAdDate(DateUtils.formatDate(new Date()));
    }
}
