/*
 * Checks that the billboard's JSON models survive Moshi once JsonTypeRegistry is installed: serve
 * responses give the same JSON when written a second time, keys left out take defaults, an unknown
 * element type is rejected, and events are written with their type and ad id. Every test uses the
 * one Moshi built with the test instance and the two adapters taken from it.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.moshi.TapsellMoshi
import ir.tapsell.core.utils.common.millis
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.billboard.network.model.ElementModel
import com.squareup.moshi.JsonDataException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The models as the serve and event APIs carry them, through the billboard's polymorphic adapters.
 */
class BillboardJsonTest {
    /**
     * Property initializers run top to bottom, so the registry is added to this Moshi before the
     * two adapters below are requested from it.
     */
    private val moshi = TapsellMoshi().apply { enhance(JsonTypeRegistry) }
    private val responses = moshi.adapter(AdResponseModel::class.java)
    private val elements = moshi.adapter(ElementModel::class.java)

    @Test
    fun adResponsesReadBackAsTheyWereWritten() {
        for (json in listOf(AdResponses.INTERSTITIAL, AdResponses.REWARDED)) {
            // The second write is compared with the first write rather than with the fixture, so
            // the fixture's key order and any defaulted fields need not match the adapter's
            // output; only a stable round trip is required.
            val written = responses.toJson(responses.fromJson(json))
            assertEquals(written, responses.toJson(responses.fromJson(written)))
        }
        // elements[1] of the interstitial's single page is its close icon, and its color and
        // appear time are decoded into typed values.
        val icon = responses.fromJson(AdResponses.INTERSTITIAL)!!.pages.single().elements[1] as ElementModel.Icon
        assertEquals(Color.Jsonized(0xFFFFFFFF.toInt()), icon.color)
        assertEquals(TriggerTime.Exact(millis(5000)), icon.appearTime)
        assertTrue(elements.toJson(icon).contains(""""type":"Icon","tag":"close""""))
        // Opaque white, 0xFFFFFFFF, is written back as lower-case hex without the alpha byte.
        assertTrue(elements.toJson(icon).contains(""""color":"#ffffff""""))
    }

    @Test
    fun keysLeftOutTakeTheirDefaultsAndTriggerIdsAreKept() {
        val button = elements.fromJson(
            """{"type":"Button","tag":"cta","visibility":{"portrait":true,"landscape":false},"appearTime":{"type":"EXACT","delay":10,"id":"t1"},"mandatory":false,"onClick":{"type":"INTERNAL","action":"NO_ACTION"}}"""
        ) as ElementModel.Button
        // The button JSON gives no text, font, alignment or appear animations, so each takes its
        // default: empty text, vazir_regular, CENTER and an empty list.
        assertEquals(listOf("", "vazir_regular", GravityAlignment.CENTER, emptyList<Any>()), listOf(button.text, button.txtFontName, button.txtAlignment, button.appearAnimations))
        assertNull(button.hideTime)
        // The trigger keeps its own id alongside its type and delay.
        assertEquals("t1", button.appearTime.id)
        assertEquals(false, button.visibility.landscape)
    }

    @Test(expected = JsonDataException::class)
    fun anElementOfAnUnknownTypeIsRejected() {
        // Carousel is not a registered element type, so reading it must throw JsonDataException.
        elements.fromJson("""{"type":"Carousel","tag":"x"}""")
    }

    @Test
    fun eventsCarryTheirTypeAndAdId() {
        val adapter = moshi.adapter(Event::class.java)
        val json = adapter.toJson(Event.Click("ad-1", millis(1000), "e1", elementTag = "close"))
        // adId is written under the key suggestionId, time as plain milliseconds, and the type
        // discriminator comes first.
        assertEquals("""{"type":"CLICK","suggestionId":"ad-1","time":1000,"id":"e1","elementTag":"close"}""", json)
        val read = adapter.fromJson(json) as Event.Click
        assertEquals(listOf("ad-1", "e1", "close"), listOf(read.adId, read.id, read.elementTag))
    }
}
