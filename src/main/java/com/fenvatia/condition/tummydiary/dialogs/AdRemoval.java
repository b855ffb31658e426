/*
 * Wraps a single in-app purchase that removes ads, keeping ownership as the boolean "deleteAd" in
 * default shared preferences. A purchase sets the flag, a consume clears it, and isItemOwned reads
 * it back through isAdDeleted. Other code such as AppSettings can call isAdDeleted without an
 * instance.
 */
package com.fenvatia.condition.tummydiary.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenvatia.billing.InAppBillingHelper;

public final class AdRemoval extends InAppBillingHelper {

    public static boolean isAdDeleted(Context context) {
        SharedPreferences sharedPre = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPre.getBoolean("deleteAd", false);
    }

    public AdRemoval(Activity activity, String signKey) {
        super(activity, signKey, "ad_delete", false);
    }

    @Override
    protected void onItemPurchased(Activity activity) {
        SharedPreferences sharedPre = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor edit = sharedPre.edit();
        edit.putBoolean("deleteAd", true);
        edit.apply();
    }

    @Override
    protected boolean shouldConsumeItem() {
        // Returning false keeps the item unconsumed, so the flag set on purchase stays.
        return false;
    }

    @Override
    protected void onItemConsumed(Activity activity) {
        SharedPreferences sharedPre = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor edit = sharedPre.edit();
        edit.putBoolean("deleteAd", false);
        edit.apply();
    }

    @Override
    protected boolean isItemOwned(Activity activity) {
        return AdRemoval.isAdDeleted(activity);
    }

    public boolean requestRemoveAds(Activity activity) {
        // 10001 is the request code handed to the purchase flow; the result is whatever
        // launchPurchaseFlow returns.
        return launchPurchaseFlow(activity, 10001);
    }
}
