/* Stand-in for a purchase of the in-app billing helper (Google Play billing), which no registry
 * serves: the item a user owns. */
package com.fenvatia.billing.util;

/**
 * An owned item.
 */
public class Purchase {

    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
