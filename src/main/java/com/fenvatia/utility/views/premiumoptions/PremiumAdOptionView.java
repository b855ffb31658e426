/*
 * A vertical panel that inflates its own layout and reports the ad status. Both of its buttons
 * send clicks through this view's onClick, which passes them to the listener set by
 * setOnClickButtonListener. Until a listener is set, clicks are dropped.
 */
package com.fenvatia.utility.views.premiumoptions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.utility.R;

/**
 * Premium option for removing the ads: tells whether ads are shown, and offers the purchase and a
 * way to the report form. The buttons go to the PremiumAdOptionListener.
 */
public class PremiumAdOptionView extends LinearLayout implements View.OnClickListener {

    public interface PremiumAdOptionListener {

        void clickPurchaseButton(View view);

        /**
         * The button to the report form.
         */
        void clickFormButton(View view);
    }

    private TextView adStatusText;

    private PremiumAdOptionListener listener;

    public PremiumAdOptionView(Context context) {
        // A null attribute set leads into the two-argument constructor, so both constructors
        // inflate and wire the same layout.
        this(context, null);
    }

    public PremiumAdOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // With attachToRoot true, the inflated children are added to this view, which is why the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_premium_ad_option, this, true);

        adStatusText = findViewById(R.id.premium_ad_status_text);
        Button purchaseButton = findViewById(R.id.premium_ad_purchase_button);
        purchaseButton.setOnClickListener(this);
        Button formButton = findViewById(R.id.premium_ad_form_button);
        formButton.setOnClickListener(this);
    }

    public void setOnClickButtonListener(PremiumAdOptionListener listener) {
        this.listener = listener;
    }

    public void setAdStatus(boolean showAd) {
        // True picks the shown text and false the hidden one.
        adStatusText.setText(showAd ? R.string.premium_ad_status_shown : R.string.premium_ad_status_hidden);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // One listener serves both buttons, so the view id decides which callback runs; any other
        // id is ignored.
        if (v.getId() == R.id.premium_ad_purchase_button) {
            listener.clickPurchaseButton(v);
        } else if (v.getId() == R.id.premium_ad_form_button) {
            listener.clickFormButton(v);
        }
    }
}
