// Stand-in for the older Tapsell ad SDK (ir.tapsell.sdk, not served): native banners, filled by the
// stand-in ad server (type=native_banner). The builder inflates the template into its parent view;
// bindAd fills it with an ad the server gave.
package ir.tapsell.sdk.nativeads;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import ir.tapsell.sdk.StandInServer;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.models.SdkPlatformEnum;
import ir.tapsell.sdk.models.platform.Platform;
import org.json.JSONObject;

public final class TapsellNativeBannerManager {
    private final FrameLayout parent;
    private final NativeTemplate template;
    private final NativeAdShowListener showListener;

    private TapsellNativeBannerManager(FrameLayout parent, NativeTemplate template, NativeAdShowListener showListener) {
        this.parent = parent;
        this.template = template;
        this.showListener = showListener;
    }

    public static void getAd(Context context, String zoneId, SdkPlatformEnum sdkPlatform, Platform platform,
                             TapsellAdRequestListener listener) {
        getMultipleAds(context, zoneId, 1, sdkPlatform, platform, listener);
    }

    /** Asks for {@code count} ads; each one answers the listener once. */
    public static void getMultipleAds(Context context, String zoneId, int count, SdkPlatformEnum sdkPlatform,
                                      Platform platform, TapsellAdRequestListener listener) {
        StandInServer.requestAds(zoneId, "native_banner", String.valueOf(sdkPlatform), String.valueOf(platform),
                null, count, StandInServer.idsTo(listener));
    }

    public static void bindAd(Activity activity, TapsellNativeBannerManager manager, String zoneId, String adId) {
        JSONObject ad = StandInServer.ad(adId);
        if (ad == null) {
            if (manager.showListener != null) {
                manager.showListener.onShowFailure(new IllegalStateException("No ad with id " + adId + " in zone " + zoneId));
            }
            return;
        }
        manager.template.fill(manager.parent, ad, () -> {
            if (manager.showListener != null) manager.showListener.onAdClicked();
        });
    }

    public static class Builder {
        private final NativeTemplate template = new NativeTemplate();
        private FrameLayout parent;
        private NativeAdShowListener showListener;

        public Builder setParentView(FrameLayout parent) {
            this.parent = parent;
            return this;
        }

        public Builder withShowListener(NativeAdShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder setContentViewTemplate(int layout) {
            template.layout = layout;
            return this;
        }

        public Builder setBannerId(int id) {
            template.bannerId = id;
            return this;
        }

        public Builder setLogoId(int id) {
            template.logoId = id;
            return this;
        }

        public Builder setTitleId(int id) {
            template.titleId = id;
            return this;
        }

        public Builder setDescriptionId(int id) {
            template.descriptionId = id;
            return this;
        }

        public Builder setCTAButtonId(int id) {
            template.ctaId = id;
            return this;
        }

        public Builder setSponsoredId(int id) {
            template.sponsoredId = id;
            return this;
        }

        public TapsellNativeBannerManager inflateTemplate(Activity activity) {
            LayoutInflater.from(activity).inflate(template.layout, parent, true);
            return new TapsellNativeBannerManager(parent, template, showListener);
        }
    }
}
