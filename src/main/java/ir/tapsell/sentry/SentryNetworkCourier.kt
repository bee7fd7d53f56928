/*
 * Keeps the three Moshi adapters that SentryReporter uses to serialize the envelope parts,
 * together with the client it sends the finished body through.
 */
package ir.tapsell.sentry

import ir.tapsell.core.moshi.TapsellMoshi
import ir.tapsell.core.network.ServiceGenerator
import ir.tapsell.sentry.model.Header1Model
import ir.tapsell.sentry.model.Header2Model
import ir.tapsell.sentry.model.SentryEventModel

internal class SentryNetworkCourier(
    private val moshi: TapsellMoshi,
    private val serviceGenerator: ServiceGenerator
) {
    val header1Adapter = moshi.adapter(Header1Model::class.java)
    val header2Adapter = moshi.adapter(Header2Model::class.java)
    val eventAdapter = moshi.adapter(SentryEventModel::class.java)
    /**
     * Must be assigned before the first report is sent, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var client: SentryClient
}
