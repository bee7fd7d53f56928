/*
 * Drives pre-roll ads end to end: each test starts the device with one Legacy zone, requests a
 * pre-roll, and waits on its callbacks. The shared await polls by running the main looper in 10 ms
 * steps, sleeping between checks so that background work can progress. It returns the first
 * non-null value and fails after 10 s. The filled helper turns the request callback into the
 * filled ad id, and startSdk must come before any request because it registers the zone and waits
 * for initialization.
 */
package ir.tapsell.mediation

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import ir.landavel.studio.parkking.Device
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.PreRollAdListener
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

// Pre-roll ads through the public API, on the started device (src/start). The SDK keeps
// process-wide state, so each class runs in a JVM of its own.

internal fun <T> await(check: () -> T?): T {
    // Ten seconds of wall-clock time, counted from the first call.
    val end = System.currentTimeMillis() + 10000
    while (true) {
        // idleFor advances the looper's clock by 10 ms, so delayed main-thread tasks also run, not
        // only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        // A check must return null while it is not yet satisfied; any non-null value ends the wait
        // and becomes the result.
        check()?.let { return it }
        if (System.currentTimeMillis() > end) throw AssertionError("timed out")
        Thread.sleep(10)
    }
}

/** Starts the device, and so the SDK, with a Legacy zone, and waits for the SDK's initialization. */
internal fun startSdk(zoneId: String, adType: String): Activity {
    // The zone is added on what Device.start returns, with its ad type given as text and Legacy as
    // its network.
    Device.start(RuntimeEnvironment.getApplication()).addZone(zoneId, adType, "Legacy")
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    // Nullable rather than false, so that await sees null and keeps polling until the callback
    // runs.
    var initialized: Boolean? = null
    Tapsell.setInitializationListener(object : MediationInitializationListener {
        override fun onInitializationComplete() { initialized = true }
    })
    await { initialized }
    return activity
}

/** Makes a request and waits for the ad id it fills with. */
private fun filled(request: (RequestResultListener) -> Unit): String {
    var filled: String? = null
    request(object : RequestResultListener {
        override fun onSuccess(adId: String) { filled = adId }
        // A failed fill throws an AssertionError carrying the SDK's message.
        override fun onFailure(message: String) = throw AssertionError(message)
    })
    return await { filled }
}

@RunWith(RobolectricTestRunner::class)
class PreRollVastTest {
    @Test
    fun theListenerGetsTheVastUrlOfAFilledPreRoll() {
        // Each test class uses a zone id of its own.
        val zone = "5f6e7d8c9b0a1f2e3d4c5b70"
        startSdk(zone, "PRE_ROLL")
        val adId = filled { Tapsell.requestPreRollAd(zone, it) }
        var vast: String? = null
        Tapsell.getPreRollVastUrl(adId, object : PreRollAdListener {
            override fun onVastAvailable(value: String) { vast = value }
            override fun onAdFailed(message: String) = throw AssertionError(message)
        })
        assertEquals("${StandInServer.get().url()}legacy/vast?zoneId=$zone&appKey=643ca4deac78020e41c9fd38&sdkPlatform=MEDIATION&platform=Android",
            await { vast })
    }
}

@RunWith(RobolectricTestRunner::class)
class PreRollPlayerTest {
    @Test
    fun aPreRollPlaysInTheAppsPlayerBeforeItsVideo() {
        val zone = "5f6e7d8c9b0a1f2e3d4c5b71"
        val activity = startSdk(zone, "PRE_ROLL")
        val container = FrameLayout(activity)
        // The app's player view is given a fresh ExoPlayer; the SDK gets this view, its container
        // and the content URL with the request.
        val player = PlayerView(activity).apply { this.player = ExoPlayer.Builder(activity).build() }
        activity.setContentView(container.apply { addView(player) })
        val video = StandInServer.get().url() + "media/ad.wav"
        val adId = filled { Tapsell.requestPreRollAd(zone, container, player, video, it) }
        val events = mutableListOf<String>()
        Tapsell.showPreRollAd(adId, object : AdStateListener.PreRoll {
            override fun onVastAvailable(value: String) { events += "vast" }
            override fun onAdImpression() { events += "impression" }
            override fun onAdClicked() { events += "clicked" }
            override fun onAdClosed(completionState: AdShowCompletionState) { events += "closed $completionState" }
            override fun onAdFailed(message: String) { events += "failed $message" }
        })
        // The player is prepared and started only after the VAST URL has arrived.
        await { events.takeIf { "vast" in it } }
        (player.player as ExoPlayer).apply { prepare(); play() }
        // Three events are expected in all: vast, impression and the close.
        await { events.takeIf { it.size == 3 } }
        assertEquals(listOf("vast", "impression", "closed COMPLETED"), events)
        // Then the app's own video plays (a short one may have ended already).
        await { (player.player as ExoPlayer).takeIf { !it.isPlayingAd && (it.isPlaying || it.playbackState == ExoPlayer.STATE_ENDED) } }
        // After destroy, the player is awaited until it reaches STATE_IDLE.
        Tapsell.destroyPreRollAd(adId)
        await { (player.player as ExoPlayer).takeIf { it.playbackState == ExoPlayer.STATE_IDLE } }
    }
}
