package ir.landavel.studio.parkking.billing;

import t6.NoArgAction;
import t6.ResultCallback;

public final class MelderelBackendTask implements NoArgAction {
    public final int kind;
    public final ResultCallback callback;

    public MelderelBackendTask(ResultCallback resultCallback, int i2) {
        this.kind = i2;
        this.callback = resultCallback;
    }

    @Override // t6.NoArgAction
    public final Object invoke() {
        // Kind 0 reports not connected and kind 1 an empty result; any other kind reports failure
        // to the callback.
        switch (this.kind) {
            case 0:
                return MelderelBackend.postNotConnected(this.callback);
            case 1:
                return MelderelBackend.postEmptyResult(this.callback);
            default:
                return MelderelBackend.postFailure(this.callback);
        }
    }
}
