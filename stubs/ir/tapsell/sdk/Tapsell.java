// Stand-in for the older Tapsell ad SDK (ir.tapsell.sdk, not served): its entry points, filled by
// the stand-in ad server (see StandInServer for the contract). Full-screen ads show in StandInAdActivity.
package ir.tapsell.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import ir.tapsell.sdk.models.SdkPlatformEnum;
import ir.tapsell.sdk.models.platform.Platform;
import org.json.JSONObject;

public final class Tapsell {
    private Tapsell() {
    }

    public static void initialize(Application app, String appKey) {
        StandInServer.appKey = appKey;
    }

    public static void setGDPRConsent(boolean consent) {
        StandInServer.consent = consent;
    }

    public static void requestAd(Context context, String zoneId, TapsellAdRequestOptions options,
                                 TapsellAdRequestListener listener) {
        StandInServer.requestAds(zoneId, "fullscreen", String.valueOf(options.sdkPlatform),
                String.valueOf(options.devPlatform), null, 1, StandInServer.idsTo(listener));
    }

    /** Shows a full-screen ad the server gave for the zone; each ad shows once. */
    public static void showAd(Activity activity, String zoneId, String adId, TapsellShowOptions options,
                              TapsellAdShowListener listener) {
        JSONObject ad = StandInServer.takeAd(adId);
        if (ad == null) {
            listener.onError("No ad is ready with id " + adId + " in zone " + zoneId);
            return;
        }
        StandInAdActivity.shows.put(adId, new StandInAdActivity.Show(ad, listener));
        activity.startActivity(new Intent(activity, StandInAdActivity.class).putExtra(StandInAdActivity.AD_ID, adId));
    }

    /** The VAST ad tag of a zone on the ad server; null when no server is set. */
    public static String getVastTag(String zoneId, SdkPlatformEnum sdkPlatform, Platform platform) {
        String tag = getVastTag(zoneId);
        return tag == null ? null : tag + StandInServer.param("sdkPlatform", sdkPlatform)
                + StandInServer.param("platform", platform);
    }

    public static String getVastTag(String zoneId) {
        return StandInServer.url("/legacy/vast", StandInServer.param("zoneId", zoneId).substring(1)
                + StandInServer.param("appKey", StandInServer.appKey));
    }
}
