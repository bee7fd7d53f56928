/*
 * Builds a Media3 media source factory that inserts ads locally. It wires in the given
 * ImaAdsLoader as the ads loader and the player view as the ad overlay container.
 */
package ir.tapsell.mediation.adapter.legacy

import android.view.ViewGroup
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.ui.PlayerView
import ir.tapsell.sdk.preroll.ima.ImaAdsLoader

@OptIn(UnstableApi::class)
object PlayerAdsFactory {

    @JvmStatic
    fun createMediaSourceFactory(adsLoader: ImaAdsLoader, playerView: PlayerView): DefaultMediaSourceFactory {
        // Both providers ignore their arguments, so every ad-tagged media item gets the same
        // loader and the same view group.
        return DefaultMediaSourceFactory(playerView.context)
            .setLocalAdInsertionComponents(
                { adsConfiguration ->
                    adsLoaderFor(adsLoader, adsConfiguration)
                },
                { playerViewAsGroup(playerView) }
            )
    }

    /**
     * The per-item ads configuration is ignored, and the loader passed to createMediaSourceFactory
     * is returned unchanged.
     */
    private fun adsLoaderFor(
        adsLoader: ImaAdsLoader,
        adsConfiguration: MediaItem.AdsConfiguration
    ): AdsLoader {
        return adsLoader
    }

    /**
     * PlayerView is a ViewGroup, so the view itself serves as the ad view group.
     */
    private fun playerViewAsGroup(playerView: PlayerView): ViewGroup {
        return playerView
    }
}
