// Stand-in for the older Tapsell ad SDK (ir.tapsell.sdk, not served): loads native video ads from the
// stand-in ad server (type=native_video) with the builder's template and settings.
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.widget.FrameLayout;
import ir.tapsell.sdk.StandInServer;
import ir.tapsell.sdk.models.SdkPlatformEnum;
import ir.tapsell.sdk.models.platform.Platform;
import org.json.JSONObject;

public final class TapsellNativeVideoAdLoader {
    private TapsellNativeVideoAdLoader() {
    }

    public static class Builder {
        final NativeTemplate template = new NativeTemplate();
        int videoId;
        boolean muted, autoStart;

        public Builder setContentViewTemplate(int layout) {
            template.layout = layout;
            return this;
        }

        /** The stand-in draws no mute button. */
        public Builder setMuteVideoBtnEnabled(boolean enabled) {
            return this;
        }

        public Builder setMuteVideo(boolean mute) {
            muted = mute;
            return this;
        }

        /** The stand-in draws no fullscreen button. */
        public Builder setFullscreenBtnEnabled(boolean enabled) {
            return this;
        }

        public Builder setAutoStartVideoOnScreenEnabled(boolean enabled) {
            autoStart = enabled;
            return this;
        }

        public Builder setCTAButtonId(int id) {
            template.ctaId = id;
            return this;
        }

        public Builder setDescriptionId(int id) {
            template.descriptionId = id;
            return this;
        }

        public Builder setLogoId(int id) {
            template.logoId = id;
            return this;
        }

        public Builder setSponsoredId(int id) {
            template.sponsoredId = id;
            return this;
        }

        public Builder setTitleId(int id) {
            template.titleId = id;
            return this;
        }

        public Builder setVideoId(int id) {
            videoId = id;
            return this;
        }

        /** Loads {@code count} ads; a filled ad is added to {@code parentView} at once when one is given. */
        public void loadAd(Context context, String zoneId, FrameLayout parentView, int count,
                           SdkPlatformEnum sdkPlatform, Platform platform, TapsellNativeVideoAdLoadListener listener) {
            StandInServer.requestAds(zoneId, "native_video", String.valueOf(sdkPlatform), String.valueOf(platform),
                    null, count, new StandInServer.Answer() {
                        @Override
                        public void onAd(JSONObject ad) {
                            TapsellNativeVideoAd videoAd =
                                    new TapsellNativeVideoAd(StandInServer.takeAd(ad.optString("adId")), Builder.this);
                            if (parentView != null) videoAd.addToParentView(parentView);
                            listener.onRequestFilled(videoAd);
                        }

                        @Override
                        public void onNoAd() {
                            listener.onNoAdAvailable();
                        }

                        @Override
                        public void onNoNetwork() {
                            listener.onNoNetwork();
                        }

                        @Override
                        public void onError(String message) {
                            listener.onError(message);
                        }
                    });
        }

        public void loadMultipleAds(Context context, String zoneId, int count, SdkPlatformEnum sdkPlatform,
                                    Platform platform, TapsellNativeVideoAdLoadListener listener) {
            loadAd(context, zoneId, null, count, sdkPlatform, platform, listener);
        }
    }
}
