/*
 * Checks how the SDK's Moshi instance writes and reads its polymorphic models: ad options, stored
 * waterfalls, the server's waterfall response and reports. Each test takes an adapter from the
 * shared instance, writes a value and checks the raw JSON text for the subtype label. It then
 * reads the JSON back and compares the result field by field or as a whole.
 */
package ir.tapsell.mediation

import com.squareup.moshi.Types
import ir.tapsell.core.moshi.TapsellMoshi
import ir.tapsell.core.utils.common.millis
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediationJsonTest {
    /**
     * Every adapter below comes from this one instance, so the subtype labels checked here are the
     * ones it has after the registrar is applied.
     */
    private val moshi = TapsellMoshi().apply { enhance(JsonSubtypeRegistrar) }

    @Test
    fun adOptionsAndWaterfallsAreReadByTheirJsonType() {
        val options = moshi.adapter(AdOptions::class.java)
        // The Native subtype is written with its "jsonType" label ahead of its own field.
        assertEquals("""{"jsonType":"NATIVE","autoPlay":true}""", options.toJson(AdOptions.Native(true)))
        assertEquals(AdOptions.Native(true), options.fromJson("""{"jsonType":"NATIVE","autoPlay":true}"""))
        // Rewarded carries no fields, so the label alone selects it.
        assertEquals(AdOptions.Rewarded, options.fromJson("""{"jsonType":"REWARDED"}"""))
        // An unknown label falls back to Unspecified.
        assertEquals(AdOptions.Unspecified, options.fromJson("""{"jsonType":"SPLASH"}"""))

        // A stored waterfall keeps each entry's subtype and options.
        val waterfall = Waterfall("w1", "zone", AdType.NATIVE, listOf(
            AdNetworkAdConfig.Native(AdNetwork.Name.Legacy, "lz", millis(500), millis(9000), true, AdOptions.Native(true)),
        ))
        val adapter = moshi.adapter(Waterfall::class.java)
        val json = adapter.toJson(waterfall)
        // The label must appear inside the list entry; without it, the entry could not be read
        // back as its subtype.
        assertTrue(json, json.contains(""""jsonType":"NATIVE""""))
        // The cast throws ClassCastException if the entry comes back as a different subtype.
        val read = adapter.fromJson(json)!!.waterfall.single() as AdNetworkAdConfig.Native
        // The fields are compared as one list, so a mismatch shows every value at once.
        assertEquals(listOf(AdNetwork.Name.Legacy, "lz", millis(9000), true, AdOptions.Native(true)),
            listOf(read.adNetwork, read.zoneId, read.timeout, read.nativeVideoOnly, read.options))

        // The server's waterfall is read by its "adType".
        val response = moshi.adapter(WaterfallResponse::class.java).fromJson(
            """{"adType":"REWARDED","waterfallId":"w2","waterfall":[{"adNetwork":"Tapsell","zoneId":"tz","gapTime":1,"timeout":2}]}"""
        )!!
        // The entries carry no "jsonType", yet their options come out as Rewarded, taken from the
        // response's "adType".
        assertEquals(AdType.REWARDED, response.adType)
        assertEquals(AdOptions.Rewarded, response.waterfall.single().options)
    }

    @Test
    fun reportsAreWrittenWithTheirTypeAndReadBack() {
        val fill = Report.Fill(
            "request", "zone", "config", NetworkType.Wifi, AdNetwork.Name.Legacy, null, millis(120), "w1",
            listOf(AdNetworkFillResponse("Legacy", AdNetworkFillStatus.FILLED, millis(120))), FillStatus.FILLED,
        )
        // A parameterized type is needed because List<Report>::class cannot carry its element type
        // at runtime.
        val adapter = moshi.adapter<List<Report>>(Types.newParameterizedType(List::class.java, Report::class.java))
        val json = adapter.toJson(listOf(fill))
        // Reports are labelled under "type", not "jsonType", and the label is written before the
        // first field.
        assertTrue(json, json.startsWith("""[{"type":"FILL","requestId":"request""""))
        // The enum values are written by their names, e.g. NetworkType.Wifi as "Wifi".
        assertTrue(json, json.contains(""""connection":"Wifi","adNetwork":"Legacy""""))
        val read = adapter.fromJson(json)!!.single() as Report.Fill
        // This compares the whole report through Fill's equals; the next two lines also check
        // chosen fields directly.
        assertEquals(fill, read)
        assertEquals(listOf("zone", FillStatus.FILLED, "w1"), listOf(read.zoneId, read.result, read.waterfallId))
        assertEquals(AdNetworkFillStatus.FILLED, read.fillResponse.single().status)
    }
}
