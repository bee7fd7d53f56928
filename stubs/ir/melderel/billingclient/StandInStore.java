// Stand-in for the store app behind the billing client (not served). It answers unpaid: it knows
// the products a run or test gives it and owns nothing, and a purchase fails. Only a test's own
// recordPurchase makes the next purchase of that product succeed.
package ir.melderel.billingclient;

import ir.melderel.billingclient.util.Purchase;
import ir.melderel.billingclient.util.SkuDetails;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInStore {
    static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    static final Map<String, Purchase> granted = new LinkedHashMap<>();
    static final List<Purchase> owned = new ArrayList<>();

    private StandInStore() {
    }

    public static synchronized void addProduct(String sku, String title, String price) {
        products.put(sku, new SkuDetails(sku, title, price));
    }

    /** For tests only: the next purchase of the purchase's sku hands this purchase back. */
    public static synchronized void recordPurchase(Purchase purchase) {
        granted.put(purchase.getSku(), purchase);
    }

    public static synchronized void reset() {
        products.clear();
        granted.clear();
        owned.clear();
    }
}
