/*
 * Converts a UrlCallbackReport to and from JSON, where the adId property travels under the key
 * suggestionId. The keys suggestionId, tag and success are required, while message may be absent
 * or null. fromJson records whether message appeared by clearing a bit in a mask. If message
 * appeared, the plain constructor is used. If not, a reflective constructor is called with the
 * mask so that message takes its declared default. toJson always writes all four keys.
 */
package ir.tapsell.mediation.billboard.ad.callback

import ir.tapsell.mediation.billboard.MoshiAdapters
import ir.tapsell.mediation.billboard.StringFormats
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [UrlCallbackReport].
 */
public class UrlCallbackReportJsonAdapter(moshi: Moshi) : JsonAdapter<UrlCallbackReport>() {
    /**
     * Index 0 is "suggestionId", which fills adId; the selectName results follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "tag", "success", "message")

    /**
     * Despite its name, this String adapter also reads and writes tag.
     */
    private val adIdAdapter: JsonAdapter<String> =
            MoshiAdapters.adapter(moshi, String::class.java, "adId", "moshi.adapter(String::cl\u2026emptySet(),\n      \"adId\")")

    private val successAdapter: JsonAdapter<Boolean> =
            MoshiAdapters.adapter(moshi, Boolean::class.javaPrimitiveType!!, "success", "moshi.adapter(Boolean::c\u2026tySet(),\n      \"success\")")

    /**
     * Typed as nullable, so a JSON null for message is accepted rather than rejected.
     */
    private val messageAdapter: JsonAdapter<String?> =
            MoshiAdapters.adapter(moshi, String::class.java, "message", "moshi.adapter(String::cl\u2026   emptySet(), \"message\")")

    /**
     * Volatile makes a constructor cached by one thread visible to other threads; the lookup runs
     * only while this is null.
     */
    @Volatile
    private var constructorRef: Constructor<UrlCallbackReport>? = null

    override fun toString(): String = StringFormats.build(39, "GeneratedJsonAdapter(UrlCallbackReport)",
                "StringBuilder(capacity).\u2026builderAction).toString()")

    override fun fromJson(reader: JsonReader): UrlCallbackReport {
        var adId: String? = null
        var tag: String? = null
        var success: Boolean? = null
        var message: String? = null
        reader.beginObject()
        // -1 has every bit set; only bit 3, value 8, which stands for the fourth parameter
        // message, is ever cleared.
        var mask = -1
        while (true) {
            if (!reader.hasNext()) {
                break
            }
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    adId = adIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId",
                            "suggestionId", reader)
                }
                1 -> {
                    tag = adIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag",
                            reader)
                }
                2 -> {
                    success = successAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                            "success", reader)
                }
                3 -> {
                    message = messageAdapter.fromJson(reader)
                    // $mask is the inverse bit-set of parameters we have seen so far
                    // because message is optional, we can flip it now
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -1 and 8.inv() is -9, so this branch means message was read, possibly as null. Input
        // with no message key leaves mask at -1 and falls through.
        if (mask == -9) {
            return UrlCallbackReport(
                    adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                    tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                    success = success ?: throw Util.missingProperty("success", "success", reader),
                    message = message
            )
        }
        // The default-arguments constructor is looked up once and cached
        val localConstructorRef: Constructor<UrlCallbackReport> = this.constructorRef
                ?: UrlCallbackReport::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The arguments are the three required values, then message, then the mask whose set bit 3
        // makes the constructor use the default for message, and finally null for the marker
        // parameter.
        return localConstructorRef.newInstance(
                adId ?:  throw Util.missingProperty("adId", "suggestionId", reader),
                tag ?:  throw Util.missingProperty("tag", "tag", reader),
                success ?:  throw Util.missingProperty("success", "success", reader),
                message,
                mask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: UrlCallbackReport?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("suggestionId")
        adIdAdapter.toJson(writer, value_.adId)
        writer.name("tag")
        adIdAdapter.toJson(writer, value_.tag)
        writer.name("success")
        successAdapter.toJson(writer, value_.success)
        // message is written even when it is null; how the null is emitted depends on
        // messageAdapter.
        writer.name("message")
        messageAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
