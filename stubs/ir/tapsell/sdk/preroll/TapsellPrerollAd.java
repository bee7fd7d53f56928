// Stand-in for the older Tapsell ad SDK (ir.tapsell.sdk, not served): a pre-roll ad. build() makes the
// ad's ImaAdsLoader (a media3 AdsLoader) and hands it to the loader listeners; the app's player plays
// the ad through it. The stand-in plays no companion ads, and the content is the app player's own.
package ir.tapsell.sdk.preroll;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import androidx.media3.ui.PlayerView;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import ir.tapsell.sdk.preroll.ima.ImaAdsLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects listeners and an ad container, and build() makes one ImaAdsLoader from them. Loader
 * listeners receive it on a later main-thread turn, not inside build(). A set ad container takes
 * precedence over the player view whatever the call order, and destroyAd and destroy both just
 * release the loader.
 */
public final class TapsellPrerollAd {
    private final ImaAdsLoader adsLoader;

    private TapsellPrerollAd(ImaAdsLoader adsLoader) {
        this.adsLoader = adsLoader;
    }

    public void destroyAd() {
        adsLoader.release();
    }

    public void destroy() {
        adsLoader.release();
    }

    public static class Builder {
        private final Context context;
        private ViewGroup adContainer;
        private final List<AdEvent.AdEventListener> eventListeners = new ArrayList<>();
        private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();
        private final List<TapsellPrerollAdsLoaderListener> loaderListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setVideoPath(String videoPath) {
            return this;
        }

        public Builder setVideoPlayer(PlayerView playerView) {
            if (adContainer == null) adContainer = playerView;
            return this;
        }

        public Builder setAdContainer(ViewGroup adContainer) {
            this.adContainer = adContainer;
            return this;
        }

        public Builder setCompanionContainer(ViewGroup companionContainer) {
            return this;
        }

        public Builder addEventListener(AdEvent.AdEventListener listener) {
            eventListeners.add(listener);
            return this;
        }

        public Builder addErrorListener(AdErrorEvent.AdErrorListener listener) {
            errorListeners.add(listener);
            return this;
        }

        public Builder addAdsLoaderListener(TapsellPrerollAdsLoaderListener listener) {
            loaderListeners.add(listener);
            return this;
        }

        public TapsellPrerollAd build() {
            ImaAdsLoader adsLoader = new ImaAdsLoader(context, adContainer, eventListeners, errorListeners);
            new Handler(Looper.getMainLooper()).post(() -> {
                for (TapsellPrerollAdsLoaderListener listener : loaderListeners) listener.onAdsLoaderCreated(adsLoader);
            });
            return new TapsellPrerollAd(adsLoader);
        }
    }
}
