// Stand-in for the older Tapsell ad SDK (ir.tapsell.sdk, not served): the pre-roll's media3 AdsLoader.
// It fetches the ad tag (VAST), plays its first MediaFile as a single pre-roll ad, and tells the ad's
// listeners LOADED, STARTED, CLICKED (a tap on the ad container, opening ClickThrough), COMPLETED, or
// an error when the tag has no ad or the ad can't be played.
package ir.tapsell.sdk.preroll.ima;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.AdViewProvider;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import ir.tapsell.sdk.StandInServer;
import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * start() fetches the ad tag once and keeps the resulting AdPlaybackState, so a later start()
 * replays that state without fetching again; publish() stores each new state and forwards it to
 * the current media-source listener. The player listener compares isPlayingAd with the last value
 * it saw: entering an ad fires STARTED and arms the container tap, and leaving one clears the tap,
 * marks ad 0 of group 0 as played and fires COMPLETED. setPlayer must come before start() for
 * these events to fire, and stop() or release() detaches the listener.
 */
public final class ImaAdsLoader implements AdsLoader {
    private final Context context;
    private final ViewGroup adContainer;
    private final List<AdEvent.AdEventListener> eventListeners;
    private final List<AdErrorEvent.AdErrorListener> errorListeners;
    private Player player;
    private EventListener eventListener;
    private AdPlaybackState state;
    private String clickThrough;
    private boolean playingAd;

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onEvents(Player player, Player.Events events) {
            boolean ad = player.isPlayingAd();
            if (ad && !playingAd) {
                event(AdEvent.AdEventType.STARTED);
                if (adContainer != null) adContainer.setOnClickListener(v -> {
                    event(AdEvent.AdEventType.CLICKED);
                    if (clickThrough != null) context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(clickThrough)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                });
            } else if (!ad && playingAd) {
                if (adContainer != null) adContainer.setOnClickListener(null);
                publish(state.withPlayedAd(0, 0));
                event(AdEvent.AdEventType.COMPLETED);
            }
            playingAd = ad;
        }
    };

    public ImaAdsLoader(Context context, ViewGroup adContainer, List<AdEvent.AdEventListener> eventListeners,
                        List<AdErrorEvent.AdErrorListener> errorListeners) {
        this.context = context;
        this.adContainer = adContainer;
        this.eventListeners = eventListeners;
        this.errorListeners = errorListeners;
    }

    @Override
    public void setPlayer(Player player) {
        this.player = player;
    }

    @Override
    public void release() {
        if (player != null) player.removeListener(playerListener);
        player = null;
        eventListener = null;
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId, AdViewProvider adViewProvider,
                      EventListener eventListener) {
        this.eventListener = eventListener;
        if (player != null) player.addListener(playerListener);
        if (state != null) {
            eventListener.onAdPlaybackState(state);
            return;
        }
        StandInServer.fetch(adTagDataSpec.uri.toString(), body -> {
            String vast = body == null ? "" : new String(body);
            String media = tag(vast, "MediaFile");
            clickThrough = tag(vast, "ClickThrough");
            if (media == null) {
                publish(new AdPlaybackState(adsId));
                error(body == null ? "No connection." : "No ad available");
            } else {
                publish(new AdPlaybackState(adsId, 0).withAdCount(0, 1)
                        .withAvailableAdMediaItem(0, 0, MediaItem.fromUri(media)));
                event(AdEvent.AdEventType.LOADED);
            }
        });
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
        if (player != null) player.removeListener(playerListener);
        this.eventListener = null;
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
                                   IOException exception) {
        playingAd = false;
        publish(state.withAdLoadError(adGroupIndex, adIndexInAdGroup));
        error(String.valueOf(exception.getMessage()));
    }

    private void publish(AdPlaybackState state) {
        this.state = state;
        if (eventListener != null) eventListener.onAdPlaybackState(state);
    }

    private void event(AdEvent.AdEventType type) {
        for (AdEvent.AdEventListener listener : eventListeners) listener.onAdEvent(() -> type);
    }

    private void error(String message) {
        AdError error = new AdError(message);
        for (AdErrorEvent.AdErrorListener listener : errorListeners) listener.onAdError(() -> error);
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + "(?:\\s[^>]*)?>\\s*(?:<!\\[CDATA\\[)?\\s*(.*?)\\s*(?:]]>)?\\s*</" + name + ">",
                Pattern.DOTALL).matcher(xml);
        return m.find() && !m.group(1).isEmpty() ? m.group(1) : null;
    }
}
