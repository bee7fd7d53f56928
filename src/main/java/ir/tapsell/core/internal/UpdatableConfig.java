/*
 * Contract for a config offering updateConfig, and onConfigUpdate, which takes a no-argument
 * callback.
 */
package ir.tapsell.core.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface UpdatableConfig {
    void onConfigUpdate(Function0<Unit> callback);

    void updateConfig();
}
