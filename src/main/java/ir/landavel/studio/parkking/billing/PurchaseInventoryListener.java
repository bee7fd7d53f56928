/*
 * Bridges the billing helper's purchase-finished and inventory-query-finished listeners back into
 * MelderelBackend. One instance captures the backend, the Op being served and the caller's result
 * callback. Each listener method forwards these, together with the helper's result, to the
 * matching static handler, so the same object can be registered for either kind of request.
 */
package ir.landavel.studio.parkking.billing;

import ir.melderel.billingclient.IabHelper;
import ir.melderel.billingclient.util.IabResult;
import ir.melderel.billingclient.util.Inventory;
import ir.melderel.billingclient.util.Purchase;

import kotlin.jvm.functions.Function1;

public final class PurchaseInventoryListener implements IabHelper.QueryInventoryFinishedListener, IabHelper.OnIabPurchaseFinishedListener {
    public final MelderelBackend backend;
    public final MelderelBackend.Op op;
    public final Function1 callback;

    public PurchaseInventoryListener(MelderelBackend melderelBackend, MelderelBackend.Op op, Function1 resultCallback) {
        this.backend = melderelBackend;
        this.op = op;
        this.callback = resultCallback;
    }

    @Override // ir.melderel.billingclient.IabHelper.OnIabPurchaseFinishedListener
    public void onIabPurchaseFinished(IabResult iabResult, Purchase purchase) {
        MelderelBackend.onPurchaseFinished(this.backend, this.op, this.callback, iabResult, purchase);
    }

    @Override // ir.melderel.billingclient.IabHelper.QueryInventoryFinishedListener
    public void onQueryInventoryFinished(IabResult iabResult, Inventory inventory) {
        MelderelBackend.onInventoryQueried(this.backend, this.op, this.callback, iabResult, inventory);
    }
}
