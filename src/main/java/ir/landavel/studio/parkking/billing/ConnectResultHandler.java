/*
 * Captures a MelderelBackend and a pending Op so that, when a connection attempt reports its
 * ConnectResult, all three are passed to onConnectResultForOp. The field named payload holds the
 * backend itself.
 */
package ir.landavel.studio.parkking.billing;

import kotlin.jvm.functions.Function1;

public final class ConnectResultHandler implements Function1 {
    public final MelderelBackend.Op op;
    public final MelderelBackend payload;

    public ConnectResultHandler(MelderelBackend melderelBackend, MelderelBackend.Op op) {
        this.op = op;
        this.payload = melderelBackend;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return MelderelBackend.onConnectResultForOp(this.op, this.payload, (ConnectResult) obj);
    }
}
