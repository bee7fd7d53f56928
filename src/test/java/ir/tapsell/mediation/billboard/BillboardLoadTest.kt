/*
 * Loads an interstitial and a rewarded ad through the load courier against the local server from
 * BillboardTestHost, then checks both the request that was sent and the AdPageGroup stored in the
 * entry registry. Each load enqueues one canned response and idles the main looper until the
 * success callback arrives. It then reads the ad back under the id that callback delivered. The
 * assertions pin how the serve fixtures map to ImageElement, IconElement and VideoAd, down to
 * sizes, positions, colors and timing triggers.
 */
package ir.tapsell.mediation.billboard

import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import ir.tapsell.core.utils.common.millis
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.BillboardTestHost.await
import ir.tapsell.mediation.billboard.BillboardTestHost.server
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/**
 * An ad loaded the way the interstitial and rewarded adapters load it: the serve API answers, and
 * BillboardMapper turns the pages and elements into the element classes that draw them.
 */
@RunWith(RobolectricTestRunner::class)
class BillboardLoadTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // A test WorkManager with a synchronous executor is set up before every test, ahead of
        // BillboardTestHost.start, which builds the component only on its first call in the
        // process.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        BillboardTestHost.start(context)
    }

    private fun load(request: AdRequest, json: String): AdPageGroup {
        // One canned response per load, for the courier's single serve request.
        server.enqueue(MockResponse().setBody(json))
        var loaded: String? = null
        // Any failure the courier reports becomes an AssertionError carrying its message.
        AdLoadCourierProvider.provide().load(request, listOf("request-1"), object : AdRequestCallback {
            override fun onSuccess(mediationRequestId: String, adId: String) {
                loaded = adId
            }

            override fun onFailure(mediationRequestId: String, message: String) = throw AssertionError(message)
        })
        // await idles the main looper until the callback has stored the ad id, and fails after
        // about five seconds.
        val adId = await { loaded }
        // By now the load has completed, so the request is already recorded; the five-second wait
        // only matters if none was sent.
        val sent = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/serve/api/v1/ad/load/single/gzip", sent.path)
        val body = sent.body.readUtf8()
        // The request type is the AdRequest subclass name in upper case, so AdRequest.Interstitial
        // gives INTERSTITIAL. Passing body as the message shows the whole request if the check
        // fails.
        assertTrue(body, body.contains(""""request":{"type":"${request::class.simpleName!!.uppercase()}","zoneId":"zone-1"}"""))
        assertTrue(body, body.contains(""""appId":"${BillboardTestHost.APP_KEY}""""))
        // The mapped ad is looked up by the id passed to onSuccess, and !! fails the test if no
        // entry was registered under it.
        return AdEntryRegistryProvider.get().entries[adId]!!
    }

    @Test
    fun anInterstitialIsLoadedAndMappedToItsElements() {
        val ad = load(AdRequest.Interstitial("zone-1"), AdResponses.INTERSTITIAL)
        assertEquals(listOf("ad-interstitial-1", AdType.INTERSTITIAL), listOf(ad.adId, ad.adType))
        val page = ad.pages.single()
        // The page background becomes an ARGB int, here opaque black 0xFF000000, and the page has
        // no dismiss trigger, so dismissTime is null.
        assertEquals(listOf("page-1", "ad-interstitial-1", 0xFF000000.toInt(), null), listOf(page.tag, page.adId, page.backgroundColor, page.dismissTime))

        // Destructuring fixes the order, image first and close icon second; any further elements
        // would be ignored by it.
        val (image, close) = page.elements
        image as ImageElement
        // The media path is kept relative, as served.
        assertEquals(listOf("image", "/media/ad.png", ImageScaleType.CENTER_CROP, true), listOf(image.tag, image.url, image.contentScale, image.mandatory))
        assertEquals(OnClick.External("https://landing.example/"), image.onClick)
        assertEquals(DimensionSize.MatchConstraint, image.size.portrait.width)

        close as IconElement
        // The close icon has no alternate icon, unlike the rewarded ad's speaker icon, and its
        // tint is opaque white.
        assertEquals(listOf("close", "ic_dismiss", null, 0xFFFFFFFF.toInt()), listOf(close.tag, close.iconName, close.alternateIconName, close.tint))
        assertEquals(TriggerTime.Exact(millis(5000)), close.appearTime)
        assertEquals(OnClick.Internal(OnClick.Internal.Action.DISMISS), close.onClick)
        // Size and position are kept per orientation: this icon is 32 high in landscape and has a
        // right margin of 16 in portrait.
        assertEquals(DimensionSize.Exact(32), close.size.landscape.height)
        assertEquals(16, close.position.portrait.right!!.margin)
    }

    @Test
    fun aRewardedAdKeepsItsVideoPageAndRewardPages() {
        val ad = load(AdRequest.Rewarded("zone-1"), AdResponses.REWARDED)
        assertEquals(AdType.REWARDED, ad.adType)
        // rewardPages holds page tags, here only video-page, while pages keeps both pages in the
        // order they were served.
        assertEquals(listOf("video-page"), ad.rewardPages)
        assertEquals(listOf("video-page", "end-card"), ad.pages.map { it.tag })

        val video = ad.pages[0].elements[0] as VideoAd
        assertEquals(listOf("video", 0xFF000000.toInt(), false), listOf(video.tag, video.shutterColor, video.keepShutterOnRender))
        assertEquals(ImageFitMode.FIT, video.mediaSize.portrait.resizeMode)
        // The video page completes relative to the element tagged video, once its playback reaches
        // Complete.
        val completion = ad.pages[0].completeTime as TriggerTime.VideoRelative
        assertEquals("video", completion.videoTag)
        assertTrue(completion.position is TriggerTime.VideoRelative.PlaybackPosition.Complete)
        // The speaker icon keeps both its icon name and its alternate icon name.
        assertEquals(listOf("ic_speaker_on", "ic_speaker_off"), (ad.pages[0].elements[1] as IconElement).let { listOf(it.iconName, it.alternateIconName) })
        // The end card's elements are compared by class only, in order.
        assertEquals(listOf(ImageElement::class, IconElement::class), ad.pages[1].elements.map { it::class })
    }
}
