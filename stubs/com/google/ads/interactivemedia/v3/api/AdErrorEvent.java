// Stand-in for IMA's ad error event (com.google.ads.interactivemedia, not served): only what the
// legacy adapter reads.
package com.google.ads.interactivemedia.v3.api;

public interface AdErrorEvent {
    AdError getError();

    interface AdErrorListener {
        void onAdError(AdErrorEvent event);
    }
}
