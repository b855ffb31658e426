/* Stand-in for the store details of an item of the in-app billing helper (Google Play billing),
 * which no registry serves. No store is reached, so an Inventory holds none of them. */
package com.fenvatia.billing.util;

/**
 * The store's title and price of an item.
 */
public class SkuDetails {

    private final String title;
    private final String price;

    SkuDetails(String title, String price) {
        this.title = title;
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
