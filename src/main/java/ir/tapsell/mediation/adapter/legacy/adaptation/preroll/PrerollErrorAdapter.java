/*
 * Pre-roll error listener whose onError accepts the message and does nothing with it.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll;

import ir.tapsell.sdk.preroll.TapsellPrerollErrorListener;

public final class PrerollErrorAdapter implements TapsellPrerollErrorListener {

    @Override
    public void onError(String s) {

    }

}
