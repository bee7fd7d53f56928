// Stand-in for the store's billing client (not served): setup, product and purchase queries, the
// purchase flow and consumption, answered from StandInStore on the main thread as the real client
// answers through its service connection.
package ir.melderel.billingclient;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import ir.melderel.billingclient.util.IabResult;
import ir.melderel.billingclient.util.Inventory;
import ir.melderel.billingclient.util.Purchase;
import ir.melderel.billingclient.util.SkuDetails;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean disposed;

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        answer(() -> listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
        answer(() -> {
            Map<String, SkuDetails> details = new LinkedHashMap<>();
            List<Purchase> purchases;
            synchronized (StandInStore.class) {
                if (querySkuDetails && moreSkus != null) {
                    for (String sku : moreSkus) {
                        SkuDetails product = StandInStore.products.get(sku);
                        if (product != null) details.put(sku, product);
                    }
                }
                purchases = new ArrayList<>(StandInStore.owned);
            }
            listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                    new Inventory(details, purchases));
        });
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
            String extraData) {
        answer(() -> {
            Purchase purchase;
            synchronized (StandInStore.class) {
                purchase = StandInStore.granted.remove(sku);
                if (purchase != null) StandInStore.owned.add(purchase);
            }
            if (purchase != null) {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
            } else if (!StandInStore.products.containsKey(sku)) {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE,
                        "Item is not available for purchase: " + sku), null);
            } else {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR,
                        "Payment was not completed for " + sku), null);
            }
        });
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        answer(() -> {
            boolean removed;
            synchronized (StandInStore.class) {
                removed = StandInStore.owned.remove(purchase);
            }
            listener.onConsumeFinished(purchase, removed
                    ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
                    : new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku()));
        });
    }

    public void dispose() {
        disposed = true;
    }

    private void answer(Runnable answer) {
        if (disposed) throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        handler.post(answer);
    }
}
