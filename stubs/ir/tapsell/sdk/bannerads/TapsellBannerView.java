// Stand-in for the older Tapsell ad SDK (ir.tapsell.sdk, not served): a banner view, filled by the
// stand-in ad server (type=banner&size=WxH); it shows the ad's title and description and its image.
package ir.tapsell.sdk.bannerads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import ir.tapsell.sdk.StandInServer;
import ir.tapsell.sdk.models.SdkPlatformEnum;
import ir.tapsell.sdk.models.platform.Platform;
import org.json.JSONObject;

public class TapsellBannerView extends FrameLayout {
    private TapsellBannerViewEventListener listener;

    public TapsellBannerView(Context context, TapsellBannerType type, String zoneId) {
        super(context);
    }

    public void setEventListener(TapsellBannerViewEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(Context context, String zoneId, SdkPlatformEnum sdkPlatform, Platform platform,
                       TapsellBannerType type) {
        StandInServer.requestAds(zoneId, "banner", String.valueOf(sdkPlatform), String.valueOf(platform),
                StandInServer.param("size", type.size()), 1, new StandInServer.Answer() {
                    @Override
                    public void onAd(JSONObject ad) {
                        StandInServer.takeAd(ad.optString("adId"));
                        show(ad);
                        if (listener != null) listener.onRequestFilled();
                    }

                    @Override
                    public void onNoAd() {
                        if (listener != null) listener.onNoAdAvailable();
                    }

                    @Override
                    public void onNoNetwork() {
                        if (listener != null) listener.onNoNetwork();
                    }

                    @Override
                    public void onError(String message) {
                        if (listener != null) listener.onError(message);
                    }
                });
    }

    private void show(JSONObject ad) {
        removeAllViews();
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(getContext());
        layout.addView(image);
        StandInServer.loadImage(ad.optString("imageUrl"), image);
        for (String field : new String[]{"title", "description"}) {
            TextView text = new TextView(getContext());
            text.setText(ad.optString(field));
            layout.addView(text);
        }
        layout.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
            StandInServer.openClickUrl(getContext(), ad);
        });
        addView(layout);
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
