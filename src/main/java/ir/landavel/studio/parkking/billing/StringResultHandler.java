/*
 * Turns a plain String into a call on the wrapped result callback through one of four
 * MelderelBackend message forwarders, so a step that reports only a message can still complete an
 * operation-specific callback.
 */
package ir.landavel.studio.parkking.billing;

import kotlin.jvm.functions.Function1;

public final class StringResultHandler implements Function1 {
    public final int kind;
    public final Function1 callback;

    /**
     * invoke must receive a String or null; any other type throws ClassCastException at the cast,
     * whatever the kind.
     */
    public StringResultHandler(Function1 resultCallback, int kind) {
        this.kind = kind;
        this.callback = resultCallback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Each kind forwards the String to a different MelderelBackend handler: consume, purchase,
        // query, or skuDetails otherwise.
        switch (this.kind) {
            case 0:
                return MelderelBackend.forwardConsumeMessage(this.callback, (String) obj);
            case 1:
                return MelderelBackend.forwardPurchaseMessage(this.callback, (String) obj);
            case 2:
                return MelderelBackend.forwardQueryMessage(this.callback, (String) obj);
            default:
                return MelderelBackend.forwardSkuDetailsMessage(this.callback, (String) obj);
        }
    }
}
