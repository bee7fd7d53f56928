/*
 * Models the report callbacks of a billboard ad as a sealed hierarchy read with Moshi. Each
 * variant carries a tag, a url, a try count and two flags for reporting success and failure, and
 * only Custom adds a trigger time. The variants share identical JSON keys, so which one is built
 * depends on the adapter the caller uses, not on any field in the data.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

@Suppress("LongParameterList")
sealed class Callback(
    @Json(name = "tag")
    val tag: String,
    @Json(name = "url")
    val url: String,
    @Json(name = "tryCount")
    val tryCount: Int,
    @Json(name = "successReport")
    val successReport: Boolean,
    @Json(name = "failureReport")
    val failureReport: Boolean,
) {
    /**
     * generateAdapter = true makes Moshi look up a class named after the nested type, here
     * Callback_ClickJsonAdapter, instead of using reflection.
     */
    @JsonClass(generateAdapter = true)
    class Click(
        tag: String,
        url: String,
        tryCount: Int,
        successReport: Boolean,
        failureReport: Boolean,
    ) : Callback(
        tag,
        url,
        tryCount,
        successReport,
        failureReport,
    )

    @JsonClass(generateAdapter = true)
    class Closure(
        tag: String,
        url: String,
        tryCount: Int,
        successReport: Boolean,
        failureReport: Boolean,
    ) : Callback(
        tag,
        url,
        tryCount,
        successReport,
        failureReport,
    )

    /**
     * This is the only variant with an extra field. triggerTime is a non-null constructor
     * parameter, so its adapter must reject objects that lack it.
     */
    @JsonClass(generateAdapter = true)
    class Custom(
        tag: String,
        url: String,
        tryCount: Int,
        successReport: Boolean,
        failureReport: Boolean,
        @Json(name = "triggerTime")
        val triggerTime: TriggerTime,
    ) : Callback(
        tag,
        url,
        tryCount,
        successReport,
        failureReport,
    )

    @JsonClass(generateAdapter = true)
    class Failure(
        tag: String,
        url: String,
        tryCount: Int,
        successReport: Boolean,
        failureReport: Boolean,
    ) : Callback(
        tag,
        url,
        tryCount,
        successReport,
        failureReport,
    )

    @JsonClass(generateAdapter = true)
    class Impression(
        tag: String,
        url: String,
        tryCount: Int,
        successReport: Boolean,
        failureReport: Boolean,
    ) : Callback(
        tag,
        url,
        tryCount,
        successReport,
        failureReport,
    )
}
