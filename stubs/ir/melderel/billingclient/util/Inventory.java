// Stand-in for the store's billing client (not served): the products and owned purchases a query
// found.
package ir.melderel.billingclient.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Inventory {
    private final Map<String, SkuDetails> skuDetails;
    private final List<Purchase> purchases;

    public Inventory(Map<String, SkuDetails> skuDetails, List<Purchase> purchases) {
        this.skuDetails = skuDetails;
        this.purchases = purchases;
    }

    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    public List<Purchase> getAllPurchases() {
        return new ArrayList<>(purchases);
    }
}
