/*
 * Defers either completing an Op with a message string (kind 0) or starting the backend connection
 * with a callback (any other kind). The constructor takes the target first, the kind second and
 * the payload third, and invoke casts the target and payload to the types that kind needs.
 */
package ir.landavel.studio.parkking.billing;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MelderelOpTask implements Function0 {
    public final int kind;
    public final Object payload;
    public final Object result;

    public MelderelOpTask(Object result, int kind, Object payload) {
        this.kind = kind;
        this.result = result;
        this.payload = payload;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MelderelBackend.completeOpWithMessage((MelderelBackend.Op) this.result, (String) this.payload);
            default:
                return MelderelBackend.startConnection((MelderelBackend) this.result, (Function1) this.payload);
        }
    }
}
