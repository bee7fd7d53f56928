package ir.tapsell.core.internal;

import t6.a_2;

/**
 * A callback goes in through onConfigUpdate, while updateConfig takes no input.
 */
public interface UpdatableConfig {
    void onConfigUpdate(a_2 callback);

    void updateConfig();
}
