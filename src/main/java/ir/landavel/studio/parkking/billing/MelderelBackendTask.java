/*
 * Defers one of three fixed responses to a result callback, chosen by kind: not connected (0), an
 * empty result (1) or a failure (any other kind). Nothing but the callback is captured, so each
 * response is built only from it.
 */
package ir.landavel.studio.parkking.billing;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MelderelBackendTask implements Function0 {
    public final int kind;
    public final Function1 callback;

    public MelderelBackendTask(Function1 resultCallback, int kind) {
        this.kind = kind;
        this.callback = resultCallback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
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
