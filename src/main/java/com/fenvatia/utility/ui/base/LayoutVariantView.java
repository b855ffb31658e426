/*
 * Adds five rendering steps, for the header, body, footer, banner and buttons, each split into a
 * Japanese and a default variant. Each public render method dispatches on the locale flag fixed
 * when the base constructor ran. A subclass therefore implements both variants, and callers invoke
 * the steps in whatever order the screen needs.
 */
package com.fenvatia.utility.ui.base;

import android.app.Activity;
import android.widget.LinearLayout;

public abstract class LayoutVariantView extends LocaleLayoutBase {

    protected LayoutVariantView(Activity activity, LinearLayout container) {
        super(activity, container);
    }

    protected abstract void renderHeaderJapanese();

    protected abstract void renderHeaderDefault();

    protected abstract void renderBodyJapanese();

    protected abstract void renderBodyDefault();

    protected abstract void renderFooterJapanese();

    protected abstract void renderFooterDefault();

    protected abstract void renderBannerJapanese();

    protected abstract void renderBannerDefault();

    protected abstract void renderButtonsJapanese();

    protected abstract void renderButtonsDefault();

    /**
     * Locale changes after construction are not seen, because the flag was read once in
     * LocaleLayoutBase's constructor.
     */
    public void renderHeader() {
        if (isJapanese()) {
            renderHeaderJapanese();
        } else {
            renderHeaderDefault();
        }
    }

    public void renderBody() {
        if (isJapanese()) {
            renderBodyJapanese();
        } else {
            renderBodyDefault();
        }
    }

    public void renderFooter() {
        if (isJapanese()) {
            renderFooterJapanese();
        } else {
            renderFooterDefault();
        }
    }

    public void renderBanner() {
        if (isJapanese()) {
            renderBannerJapanese();
        } else {
            renderBannerDefault();
        }
    }

    public void renderButtons() {
        if (isJapanese()) {
            renderButtonsJapanese();
        } else {
            renderButtonsDefault();
        }
    }
}
