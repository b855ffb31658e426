/*
 * Decides once, in its constructor, whether the default locale is Japanese and builds either the
 * Japanese or the default layout into the container; initLocalized later dispatches on the same
 * flag.
 */
package com.fenvatia.utility.ui.base;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.Locale;

public abstract class LocaleLayoutBase {

    private boolean japanese;

    protected LocaleLayoutBase(Activity activity, LinearLayout container) {
        final Locale defaultLocale = Locale.getDefault();
        // Locale.equals compares every part, so only ja_JP and plain ja match; ja with another
        // country such as US, or ja_JP with a variant, gets the default layout.
        japanese = Locale.JAPAN.equals(defaultLocale) || Locale.JAPANESE.equals(defaultLocale);
        // Called from the constructor, so the subclass's field initializers have not run yet when
        // the build methods execute.
        buildLayout(activity, container);
    }

    private void buildLayout(Activity activity, LinearLayout container) {
        if (japanese) {
            buildJapaneseLayout(activity, container);
        } else {
            buildDefaultLayout(activity, container);
        }
    }

    protected abstract void buildJapaneseLayout(Activity activity, LinearLayout container);

    protected abstract void buildDefaultLayout(Activity activity, LinearLayout container);

    protected abstract void initJapanese();

    protected abstract void initDefault();

    public void initLocalized() {
        if (japanese) {
            initJapanese();
        } else {
            initDefault();
        }
    }

    protected boolean isJapanese() {
        return japanese;
    }
}
