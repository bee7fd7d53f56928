/*
 * Callback that takes a single Waterfall through onWaterfall.
 */
package ir.tapsell.mediation;

import ir.tapsell.mediation.ad.waterfall.Waterfall;

public interface WaterfallListener {
    void onWaterfall(Waterfall waterfall);
}
