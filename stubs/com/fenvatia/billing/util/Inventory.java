/* Stand-in for the inventory of the in-app billing helper (Google Play billing), which no
 * registry serves: the items the user owns and the store details of items. */
package com.fenvatia.billing.util;

import java.util.HashMap;
import java.util.Map;

/**
 * What a query of the inventory found: purchases and store details, by SKU.
 */
public class Inventory {

    private final Map<String, Purchase> purchases = new HashMap<>();
    private final Map<String, SkuDetails> skuDetails = new HashMap<>();

    Inventory() {
    }

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    /**
     * @return the store details of the item, or null when the query found none
     */
    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    /**
     * @return the purchase of the item, or null when it is not owned
     */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }
}
