package ir.landavel.studio.parkking

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.PreRollAdListener
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import standin.StandInServer

/**
 * Host side, not part of the app: a screen that uses the SDK's banner, native, app-open and pre-roll
 * ads and its consent call the way an app would. It holds a banner container, a native container, a
 * native view of its own and a video player in a container for pre-rolls;
 * [call] makes one public call; every listener callback, and every view added to or removed from a
 * container, is printed. Ad ids are kept per zone:
 * a show takes the zone's oldest unshown ad, a destroy the one it showed last.
 */
class AdsExampleActivity : Activity() {
    lateinit var banner: BannerContainer
    lateinit var native: NativeAdViewContainer
    lateinit var ownNative: NativeAdViewContainer
    lateinit var preRoll: FrameLayout
    lateinit var player: PlayerView
    private val filled = mutableMapOf<String, ArrayDeque<String>>()
    private val shown = mutableMapOf<String, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        banner = BannerContainer(this)
        native = NativeAdViewContainer(this)
        ownNative = NativeAdViewContainer(this)
        player = PlayerView(this).apply { player = ExoPlayer.Builder(context).build() }
        preRoll = FrameLayout(this).apply { addView(player) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            listOf(banner, native, ownNative, preRoll).forEach { addView(it) }
        })
        mapOf("banner" to banner, "native" to native, "own native" to ownNative).forEach { (name, container) ->
            container.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View, child: View) = out("ads $name view added")
                override fun onChildViewRemoved(parent: View, child: View) = out("ads $name view removed")
            })
        }
    }

    override fun onDestroy() {
        player.player?.release()
        super.onDestroy()
    }

    /**
     * [call] is requestBanner [size], requestNative, requestNatives <count>, requestAppOpen,
     * showBanner, showNative, showNativeView, showAppOpen, destroyBanner or destroyNative;
     * requestPreRoll [player] (`player` passes the container, the player and the video), showPreRoll,
     * vastUrl, play (the user starts the player) or destroyPreRoll; `nolistener` as [arg] passes a
     * null listener. `consent activity|none true|false` sets the user's consent, with or without
     * this activity.
     */
    fun call(call: String, zoneId: String, arg: String?) {
        val listener = Printer(zoneId).takeIf { arg != "nolistener" }
        when (call) {
            "requestBanner" -> if (arg == null || listener == null) Tapsell.requestBannerAd(zoneId, listener)
                else Tapsell.requestBannerAd(zoneId, BannerSize.valueOf(arg), this, listener)
            "requestNative" -> Tapsell.requestNativeAd(zoneId, this, listener)
            "requestNatives" -> Tapsell.requestMultipleNativeAds(zoneId, arg!!.toInt(), this, listener)
            "requestAppOpen" -> Tapsell.requestAppOpenAd(zoneId, this, listener)
            "showBanner" -> Tapsell.showBannerAd(next(zoneId), banner, this, listener)
            "showNative" -> Tapsell.showNativeAd(next(zoneId), native, this, listener)
            "showNativeView" -> Tapsell.showNativeAd(next(zoneId), nativeView(), this, listener)
            "showAppOpen" -> Tapsell.showAppOpenAd(next(zoneId), this, listener)
            "destroyBanner" -> Tapsell.destroyBannerAd(shown[zoneId])
            "destroyNative" -> Tapsell.destroyNativeAd(shown[zoneId])
            "requestPreRoll" -> if (arg == "player") Tapsell.requestPreRollAd(zoneId, preRoll, player, StandInServer.get().url() + "media/ad.wav", listener)
                else Tapsell.requestPreRollAd(zoneId, listener)
            "showPreRoll" -> Tapsell.showPreRollAd(next(zoneId), listener)
            "vastUrl" -> Tapsell.getPreRollVastUrl(next(zoneId), listener)
            "play" -> (player.player as ExoPlayer).apply { prepare(); play() }
            "destroyPreRoll" -> Tapsell.destroyPreRollAd(shown[zoneId])
            "consent" -> if (zoneId == "activity") Tapsell.setUserConsent(this, arg.toBoolean()) else Tapsell.setUserConsent(arg.toBoolean())
            else -> out("no call $call")
        }
    }

    private fun next(zoneId: String): String? = filled[zoneId]?.removeFirstOrNull()?.also { shown[zoneId] = it }

    /** The caller's own native layout: a title, a description and a call-to-action in [ownNative]. */
    private fun nativeView(): NativeAdView {
        ownNative.removeAllViews()
        val title = TextView(this)
        val description = TextView(this)
        val cta = Button(this)
        ownNative.addView(LinearLayout(this).apply { listOf(title, description, cta).forEach { addView(it) } })
        return NativeAdView.Builder(ownNative).withTitle(title).withDescription(description).withCtaButton(cta).build()
    }

    private inner class Printer(private val zoneId: String) : RequestResultListener, AdStateListener.Banner,
        AdStateListener.Native, AdStateListener.AppOpen, AdStateListener.PreRoll, PreRollAdListener {
        override fun onSuccess(adId: String) {
            filled.getOrPut(zoneId) { ArrayDeque() }.addLast(adId)
            out("ads onSuccess $zoneId $adId")
        }

        override fun onFailure(message: String) = out("ads onFailure $zoneId $message")
        override fun onAdImpression() = out("ads onAdImpression $zoneId")
        override fun onAdClicked() = out("ads onAdClicked $zoneId")
        override fun onAdClosed(completionState: AdShowCompletionState) = out("ads onAdClosed $zoneId $completionState")
        override fun onAdFailed(message: String) = out("ads onAdFailed $zoneId $message")
        override fun onVastAvailable(value: String) = out("ads onVastAvailable $zoneId $value")
    }

    companion object {
        /** Where the printed lines go: the start host's output. */
        var out: (String) -> Unit = ::println
    }
}
