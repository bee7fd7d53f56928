/*
 * Defines what a store billing backend offers: connecting, querying owned purchases and SKU
 * details, purchasing, consuming and disconnecting. Every asynchronous operation reports through a
 * Kotlin Function1 callback instead of returning a value, and getMarket names the market behind
 * the backend.
 */
package ir.landavel.studio.parkking.billing;

import android.app.Activity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface StoreBackend {
    void connect(Function1<? super ConnectResult, Unit> resultCallback);

    void consume(String purchaseToken, String sku, Function1<? super Boolean, Unit> resultCallback);

    void disconnect();

    String getMarket();

    void purchase(Activity activity, String sku, boolean consumable, String developerPayload, Function1<? super PurchaseOutcome, Unit> resultCallback);

    void purchases(Function1<? super QueryResult<? extends List<StorePurchaseInfo>>, Unit> resultCallback);

    void skuDetails(List<String> skus, Function1<? super QueryResult<? extends List<SkuInfo>>, Unit> resultCallback);
}
