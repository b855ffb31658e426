package com.fenvatia.billing.util;

/**
 * Test code alone sets the billing stand-in to paid: the app never does.
 */
public final class PaidStore {

    public static void own(String sku) {
        IabHelper.OWNED_SKUS.add(sku);
    }

    public static void clear() {
        IabHelper.OWNED_SKUS.clear();
    }
}
