/*
 * Defers one of two MelderelBackend steps: running an Op's action once the backend is connected,
 * or handling the billing helper's setup result. The result and payload fields change meaning with
 * kind: they hold an Op and a Function0 for kind 0, and an IabHelper and an IabResult for kind 1.
 */
package ir.landavel.studio.parkking.billing;

import ir.melderel.billingclient.IabHelper;
import ir.melderel.billingclient.util.IabResult;

import kotlin.jvm.functions.Function0;

public final class MelderelActionTask implements Function0 {
    public final int kind;
    public final MelderelBackend backend;
    public final Object result;
    public final Object payload;

    /**
     * This constructor always sets kind 0, so the stored Op and action later reach
     * runWhenConnected.
     */
    public MelderelActionTask(MelderelBackend.Op op, MelderelBackend melderelBackend, Function0 noArgAction) {
        this.kind = 0;
        this.result = op;
        this.backend = melderelBackend;
        this.payload = noArgAction;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MelderelBackend.runWhenConnected((MelderelBackend.Op) this.result, this.backend, (Function0) this.payload);
            default:
                return MelderelBackend.onSetupFinished(this.backend, (IabHelper) this.result, (IabResult) this.payload);
        }
    }

    /**
     * This constructor always sets kind 1; the helper goes into result and the setup IabResult
     * into payload, matching the casts in invoke.
     */
    public MelderelActionTask(MelderelBackend melderelBackend, IabHelper iabHelper, IabResult iabResult) {
        this.kind = 1;
        this.backend = melderelBackend;
        this.result = iabHelper;
        this.payload = iabResult;
    }
}
