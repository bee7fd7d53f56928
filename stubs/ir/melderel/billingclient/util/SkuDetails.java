// Stand-in for the store's billing client (not served): a product as the store lists it.
package ir.melderel.billingclient.util;

public class SkuDetails {
    private final String sku;
    private final String title;
    private final String price;

    public SkuDetails(String sku, String title, String price) {
        this.sku = sku;
        this.title = title;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
