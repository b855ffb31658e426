/* Stand-in for the in-app billing helper (Google Play billing), which no registry serves: it
 * answers unpaid. Setup succeeds, the inventory owns nothing, and every purchase flow finishes
 * with a failure (billing unavailable); it reaches no store (no network). Only test code may make
 * an item owned, through OWNED_SKUS, which the app never fills. */
package com.fenvatia.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Sets up billing, queries the inventory, runs purchase flows and consumes items. The listeners
 * are called before the call that was given them returns.
 */
public class IabHelper {

    /** Response of a successful operation. */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    /** Response when billing cannot be used on this device. */
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private static final String TAG = "IabHelper";

    /** Items owned; the app never adds to it, only test code does. */
    static final Set<String> OWNED_SKUS = new HashSet<>();

    private final Context context;
    private final String signatureBase64;
    private boolean debugLogging;
    private boolean setupDone;
    private boolean disposed;

    public IabHelper(Context context, String signatureBase64) {
        this.context = context.getApplicationContext();
        this.signatureBase64 = signatureBase64;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    /**
     * Sets billing up; it always succeeds.
     *
     * @throws IllegalStateException when the helper was disposed
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        checkNotDisposed();
        setupDone = true;
        logDebug("Setup finished.");
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    /**
     * Queries the owned items. The inventory holds a purchase for each owned item and no store
     * details, since no store is reached.
     *
     * @throws IllegalStateException when setup has not finished or the helper was disposed
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
            QueryInventoryFinishedListener listener) {
        checkSetupDone("queryInventory");
        Inventory inventory = new Inventory();
        synchronized (OWNED_SKUS) {
            for (String sku : OWNED_SKUS) {
                inventory.addPurchase(new Purchase(sku));
            }
        }
        logDebug("Inventory queried.");
        listener.onQueryInventoryFinished(
                new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    /**
     * Starts the purchase of an item. No store is reached, so the flow finishes at once with a
     * failure and the item is not bought.
     *
     * @throws IllegalStateException when setup has not finished or the helper was disposed
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            PurchaseFinishedListener listener) {
        checkSetupDone("launchPurchaseFlow");
        logDebug("Purchase of " + sku + " failed: billing unavailable.");
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                "Billing service unavailable on device."), null);
    }

    /**
     * Hands an activity result to the purchase flow it belongs to. No flow starts an activity,
     * so no result belongs to this helper.
     *
     * @return whether the result was handled: never
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        logDebug("Activity result " + requestCode + " belongs to no purchase flow.");
        return false;
    }

    /**
     * Consumes an owned item, which is then no longer owned.
     *
     * @throws IllegalStateException when setup has not finished or the helper was disposed
     */
    public void consumeAsync(Purchase purchase, ConsumeFinishedListener listener) {
        checkSetupDone("consume");
        boolean owned;
        synchronized (OWNED_SKUS) {
            owned = OWNED_SKUS.remove(purchase.getSku());
        }
        IabResult result = owned
                ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
                : new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                        "Error consuming sku " + purchase.getSku());
        listener.onConsumeFinished(purchase, result);
    }

    /**
     * Ends the helper; no operation may follow.
     */
    public void dispose() {
        setupDone = false;
        disposed = true;
    }

    private void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of.");
        }
    }

    private void checkSetupDone(String operation) {
        checkNotDisposed();
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    private void logDebug(String message) {
        if (debugLogging) {
            Log.d(TAG, message);
        }
    }

    /** Told when setup has finished. */
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    /** Told when an inventory query has finished. */
    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    /** Told when a purchase flow has finished; the purchase is null on failure. */
    public interface PurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /** Told when a consumption has finished. */
    public interface ConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }
}
