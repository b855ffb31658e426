/* Stand-in for the +1 button of Google Play services (Google+), which no registry serves: a
 * button labelled "+1" that opens its address in a viewer; nothing is sent to any service. */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * A "+1" button for an address. Until {@link #initialize(String, int)} gives it the address, a click
 * does nothing.
 */
public class PlusOneButton extends Button {

    private String url;
    private int requestCode;

    public PlusOneButton(Context context) {
        super(context);
        init();
    }

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setText("+1");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl();
            }
        });
    }

    /**
     * Sets the address the button opens and the request code its activity is started with.
     */
    public void initialize(String url, int requestCode) {
        this.url = url;
        this.requestCode = requestCode;
    }

    /**
     * Views the address through the activity that shows the button, for the request code.
     */
    private void openUrl() {
        if (url == null) {
            return;
        }
        findActivity(getContext()).startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), requestCode);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
