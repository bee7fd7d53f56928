/*
 * Defines the error types for legacy pre-roll ads. One is a not-found error built on the shared
 * AdNotFoundException. The others are TapsellException subclasses whose messages name the Legacy
 * network, the PRE_ROLL type and the id they were given.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import ir.tapsell.core.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage

internal class PreRollException {
    /**
     * Reuses the shared not-found exception, passing the Legacy network, the PRE_ROLL type and the
     * id.
     */
    class AdNotFound(id: String) : AdNotFoundException(
        AdNetwork.Name.Legacy,
        AdType.PRE_ROLL,
        id,
    )

    class UndefinedPlayerRequestError(id: String) : TapsellException(
        "${AdNetwork.Name.Legacy} ${AdType.PRE_ROLL} ad was request, but androidx.media3.ui.PlayerView.player is null. provided id: $id"
    )

    /**
     * Its message embeds ErrorStage.SHOW, so it reads as a show-stage failure, unlike the
     * request-stage messages around it.
     */
    class ExoPlayerCastError(id: String) : TapsellException(
        "${AdNetwork.Name.Legacy} ${AdType.PRE_ROLL} ad ${ErrorStage.SHOW} was request, but androidx.media3.ui.PlayerView.player should be instance of androidx.media3.exoplayer.ExoPlayer. provided id: $id"
    )

    class PlayerViewCastError(id: String) : TapsellException(
        "${AdNetwork.Name.Legacy} ${AdType.PRE_ROLL} ad was request, but playerView should be instance of androidx.media3.ui.PlayerView. provided id: $id"
    )

    /**
     * Also tagged with the SHOW stage; the message reports that no AdLoader is stored under the
     * given id.
     */
    class AdLoaderNotFound(id: String) : TapsellException(
        "${AdNetwork.Name.Legacy} ${AdType.PRE_ROLL} AdLoader ${ErrorStage.SHOW} was requested, but no AdLoader was found with the provided id: $id."
    )
}
