// Stand-in for the older Tapsell ad SDK (ir.tapsell.sdk, not served): a loaded native video ad. It
// inflates its template into a parent view, fills the texts and plays the ad's videoUrl in the video
// view (muted if asked, started at once if auto-start is on); the end of the video finishes the ad.
package ir.tapsell.sdk.nativeads;

import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.VideoView;
import org.json.JSONObject;

public final class TapsellNativeVideoAd {
    private final JSONObject ad;
    private final TapsellNativeVideoAdLoader.Builder settings;
    private final AdWrapper adWrapper = new AdWrapper();
    private VideoView video;
    public TapsellNativeVideoAdShowListener showListener;

    /** The playing state of the ad's video. */
    public static final class AdWrapper {
        boolean paused, videoStarted;

        public boolean isPaused() {
            return paused;
        }

        public boolean isVideoStarted() {
            return videoStarted;
        }
    }

    TapsellNativeVideoAd(JSONObject ad, TapsellNativeVideoAdLoader.Builder settings) {
        this.ad = ad;
        this.settings = settings;
    }

    public AdWrapper getAdWrapper() {
        return adWrapper;
    }

    public void addToParentView(FrameLayout parent) {
        LayoutInflater.from(parent.getContext()).inflate(settings.template.layout, parent, true);
        settings.template.fill(parent, ad, () -> {
            if (showListener != null) showListener.onAdClicked();
        });
        FrameLayout holder = settings.videoId == 0 ? null : parent.findViewById(settings.videoId);
        String videoUrl = ad.optString("videoUrl");
        if (holder == null || videoUrl.isEmpty()) return;
        video = new VideoView(parent.getContext());
        video.setOnPreparedListener(player -> {
            if (settings.muted) player.setVolume(0f, 0f);
        });
        video.setOnCompletionListener(player -> {
            if (showListener != null) showListener.onAdFinished(ad.optString("adId"));
        });
        video.setVideoURI(Uri.parse(videoUrl));
        holder.addView(video);
        if (settings.autoStart) resumeVideo();
    }

    public void pauseVideo() {
        if (video == null) return;
        video.pause();
        adWrapper.paused = true;
    }

    public void resumeVideo() {
        if (video == null) return;
        video.start();
        adWrapper.paused = false;
        adWrapper.videoStarted = true;
    }
}
