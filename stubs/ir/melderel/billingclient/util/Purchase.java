// Stand-in for the store's billing client (not served): a purchase as the store reports it, with the
// JSON the store signed and its signature.
package ir.melderel.billingclient.util;

public class Purchase {
    private final String sku;
    private final String token;
    private final String orderId;
    private final String developerPayload;
    private final long purchaseTime;
    private final String originalJson;
    private final String signature;

    public Purchase(String sku, String token, String orderId, String developerPayload, long purchaseTime,
            String originalJson, String signature) {
        this.sku = sku;
        this.token = token;
        this.orderId = orderId;
        this.developerPayload = developerPayload;
        this.purchaseTime = purchaseTime;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
