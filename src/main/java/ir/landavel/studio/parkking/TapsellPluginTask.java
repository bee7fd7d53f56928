/*
 * Defers one of two TapsellPlugin calls that take the plugin and an int value, chosen by kind: 0
 * discards, any other kind forgets.
 */
package ir.landavel.studio.parkking;

import t6.NoArgAction;

public final class TapsellPluginTask implements NoArgAction {
    public final int kind;
    public final TapsellPlugin plugin;
    public final int value;

    /**
     * The second parameter is the value and the third is the kind, the reverse of the field order.
     */
    public TapsellPluginTask(TapsellPlugin tapsellPlugin, int i2, int i4) {
        this.kind = i4;
        this.plugin = tapsellPlugin;
        this.value = i2;
    }

    @Override // t6.NoArgAction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TapsellPlugin.discardStopBlockingBack(this.plugin, this.value);
            default:
                return TapsellPlugin.forgetStopBlockingBack(this.plugin, this.value);
        }
    }
}
