/*
 * Defers delivery of a billing-library result. It pairs the IabResult with either a Purchase (kind
 * 0) or an Inventory (any other kind), plus the backend and the caller's result callback, and
 * invoke hands all four to the matching MelderelBackend delivery method, so the payload type must
 * agree with the kind.
 */
package ir.landavel.studio.parkking.billing;

import ir.melderel.billingclient.util.IabResult;
import ir.melderel.billingclient.util.Inventory;
import ir.melderel.billingclient.util.Purchase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InventoryResultTask implements Function0 {
    public final int kind;
    public final MelderelBackend backend;
    public final Function1 callback;
    public final IabResult result;
    public final Object payload;

    /**
     * The kind comes last, and the payload is taken untyped, so a Purchase given with kind 1 would
     * fail the Inventory cast only when invoked.
     */
    public InventoryResultTask(IabResult iabResult, Object obj, MelderelBackend melderelBackend, Function1 resultCallback, int kind) {
        this.kind = kind;
        this.result = iabResult;
        this.payload = obj;
        this.backend = melderelBackend;
        this.callback = resultCallback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MelderelBackend.deliverPurchaseResult(this.result, (Purchase) this.payload, this.backend, this.callback);
            default:
                return MelderelBackend.deliverInventoryResult(this.result, (Inventory) this.payload, this.backend, this.callback);
        }
    }
}
