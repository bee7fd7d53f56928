/*
 * Lazily creates the pre-roll adapter from the core component's context;
 * CoreComponentHolder.instance must already be set when get first runs.
 */
package ir.tapsell.mediation.adapter.legacy;

import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.TapsellPreRollAdapter;

public final class PrerollAdaptationProvider {
    public static TapsellPreRollAdapter instance;

    public static TapsellPreRollAdapter get() {
        if (instance == null) {
            instance = new TapsellPreRollAdapter(CoreComponentHolder.instance.context());
        }
        return instance;
    }
}
