// Stand-in for IMA's ad event (com.google.ads.interactivemedia, not served): only what the legacy
// adapter reads. The legacy SDK stand-in's ImaAdsLoader sends these.
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
    AdEventType getType();

    enum AdEventType {
        LOADED, AD_PROGRESS, STARTED, COMPLETED, SKIPPED, CLICKED
    }

    interface AdEventListener {
        void onAdEvent(AdEvent event);
    }
}
