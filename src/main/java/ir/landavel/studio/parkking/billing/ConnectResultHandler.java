package ir.landavel.studio.parkking.billing;

import t6.ResultCallback;

public final class ConnectResultHandler implements ResultCallback {
    /**
     * The backend is held in the field named payload.
     */
    public final MelderelBackend.Op op;
    public final MelderelBackend payload;

    public ConnectResultHandler(MelderelBackend melderelBackend, MelderelBackend.Op op) {
        this.op = op;
        this.payload = melderelBackend;
    }

    @Override // t6.ResultCallback
    public final Object invoke(Object obj) {
        // Passes op, backend and connection result, in that order.
        return MelderelBackend.onConnectResultForOp(this.op, this.payload, (ConnectResult) obj);
    }
}
