/*
 * Models the reports built around one ad request: fill, refill and revenue results, and impression
 * events for initial display, reward, verification, failure, close and click. Every concrete class
 * passes the shared request, zone, config, connection, network, sub-network and latency values up
 * to the sealed base. The outer classes and the impression leaves supply privacy settings, time
 * and id through default arguments. Those defaults are evaluated on each constructor call, so
 * leaving them out stamps the report with now() and a value from IdGenerator.generateId().
 * Equality and hashing look only at id.
 */
package ir.tapsell.mediation.report

import ir.tapsell.core.utils.common.IdGenerator
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.now
import ir.tapsell.mediation.FillStatus
import ir.tapsell.mediation.NetworkType
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.network.model.PrivacySettings

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Being sealed, a when over a Report can list every concrete kind without an else branch.
 * connectionType is written under the JSON name connection, and adNetwork and subNetwork are the
 * only nullable shared fields.
 */
sealed class Report(
    val requestId: String,
    val zoneId: String,
    val configId: String,
    @Json(name = "connection") val connectionType: NetworkType,
    val privacySettings: PrivacySettings,
    val adNetwork: AdNetwork.Name?,
    val subNetwork: String?,
    val requestResponseLatency: Time,
    val time: Time,
    val id: String,
) {
    /**
     * Outcome of filling a waterfall: fillResponse holds the per-network answers and is serialized
     * as response, while result is the overall FillStatus. An empty list is accepted, and nothing
     * here checks the list against result.
     */
    @JsonClass(generateAdapter = true)
    class Fill(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: NetworkType,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Time,
        val waterfallId: String,
        @Json(name = "response") val fillResponse: List<AdNetworkFillResponse>,
        val result: FillStatus,
        privacySettings: PrivacySettings = PrivacySettings.Factory.create(),
        time: Time = now(),
        id: String = IdGenerator.generateId(),
    ) : Report(
        requestId,
        zoneId,
        configId,
        connectionType,
        privacySettings,
        adNetwork,
        subNetwork,
        requestResponseLatency,
        time,
        id
    )

    /**
     * Revenue tied to a waterfall, carrying the AdRevenue object; unlike Fill it has no response
     * list and no status.
     */
    @JsonClass(generateAdapter = true)
    class Revenue(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: NetworkType,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Time,
        val waterfallId: String,
        val revenue: AdRevenue,
        privacySettings: PrivacySettings = PrivacySettings.Factory.create(),
        time: Time = now(),
        id: String = IdGenerator.generateId(),
    ) : Report(
        requestId,
        zoneId,
        configId,
        connectionType,
        privacySettings,
        adNetwork,
        subNetwork,
        requestResponseLatency,
        time,
        id
    )

    /**
     * Mirrors Fill, also writing fillResponse under response, but it has no waterfallId field.
     */
    @JsonClass(generateAdapter = true)
    class Refill(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: NetworkType,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Time,
        @Json(name = "response") val fillResponse: List<AdNetworkFillResponse>,
        val result: FillStatus,
        privacySettings: PrivacySettings = PrivacySettings.Factory.create(),
        time: Time = now(),
        id: String = IdGenerator.generateId(),
    ) : Report(
        requestId,
        zoneId,
        configId,
        connectionType,
        privacySettings,
        adNetwork,
        subNetwork,
        requestResponseLatency,
        time,
        id
    )

    /**
     * Middle sealed level that adds waterfallId to the base. Its constructor has no defaults for
     * privacySettings, time or id, so only the leaves below decide those values.
     */
    sealed class Impression(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: NetworkType,
        privacySettings: PrivacySettings,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Time,
        val waterfallId: String,
        time: Time,
        id: String
    ) : Report(
        requestId,
        zoneId,
        configId,
        connectionType,
        privacySettings,
        adNetwork,
        subNetwork,
        requestResponseLatency,
        time,
        id
    ) {
        // Leaves take waterfallId as their second parameter yet hand it to Impression after
        // requestResponseLatency. With several String parameters in a row, reordering positional
        // arguments would swap values without a compile error.
        @JsonClass(generateAdapter = true)
        class Initial(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: NetworkType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            privacySettings: PrivacySettings = PrivacySettings.Factory.create(),
            time: Time = now(),
            id: String = IdGenerator.generateId(),
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            subNetwork,
            requestResponseLatency,
            waterfallId,
            time,
            id
        )

        // Like Initial, Verified and Clicked, this adds no field of its own; only the concrete
        // class identifies the event.
        @JsonClass(generateAdapter = true)
        class Rewarded(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: NetworkType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            privacySettings: PrivacySettings = PrivacySettings.Factory.create(),
            time: Time = now(),
            id: String = IdGenerator.generateId(),
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            subNetwork,
            requestResponseLatency,
            waterfallId,
            time,
            id
        )

        @JsonClass(generateAdapter = true)
        class Verified(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: NetworkType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            privacySettings: PrivacySettings = PrivacySettings.Factory.create(),
            time: Time = now(),
            id: String = IdGenerator.generateId(),
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            subNetwork,
            requestResponseLatency,
            waterfallId,
            time,
            id
        )

        // Adds the failure message as a required, non-null String.
        @JsonClass(generateAdapter = true)
        class Failed(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: NetworkType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            val message: String,
            privacySettings: PrivacySettings = PrivacySettings.Factory.create(),
            time: Time = now(),
            id: String = IdGenerator.generateId(),
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            subNetwork,
            requestResponseLatency,
            waterfallId,
            time,
            id
        )

        // Adds completionState, the one extra field of a close event.
        @JsonClass(generateAdapter = true)
        class Closed(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: NetworkType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            val completionState: AdShowCompletionState,
            privacySettings: PrivacySettings = PrivacySettings.Factory.create(),
            time: Time = now(),
            id: String = IdGenerator.generateId(),
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            subNetwork,
            requestResponseLatency,
            waterfallId,
            time,
            id
        )

        // A click event, with the same constructor shape as Initial, including waterfallId in
        // second place.
        @JsonClass(generateAdapter = true)
        class Clicked(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: NetworkType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            privacySettings: PrivacySettings = PrivacySettings.Factory.create(),
            time: Time = now(),
            id: String = IdGenerator.generateId(),
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            subNetwork,
            requestResponseLatency,
            waterfallId,
            time,
            id
        )
    }

    /**
     * Compares ids only, ignoring the concrete class and every other field. A Fill and a Clicked
     * holding the same id are equal, while two otherwise identical reports built with default ids
     * are equal only if generateId() returned the same value for both. Because it is final, no
     * subclass can override it and break its agreement with hashCode.
     */
    final override fun equals(other: Any?): Boolean {
        if (other !is Report)
            return false
        return this.id == other.id
    }

    /**
     * Hashes only id to stay consistent with equals, so sets and maps of reports deduplicate by
     * id.
     */
    final override fun hashCode(): Int {
        return id.hashCode()
    }
}
