/*
 * Converts ProxyData to and from a JSON object with host and port fields. fromJson reads the
 * fields in any order, picks the string or int adapter by the matched name index, skips unknown
 * names, and throws when either field is null or absent. toJson always writes host first, then
 * port.
 */
package ir.tapsell.mediation.proxy

import ir.tapsell.mediation.StringFormatter
import ir.tapsell.mediation.CallCreator

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

import com.squareup.moshi.internal.Util

class ProxyDataJsonAdapter(moshi: Moshi) : JsonAdapter<ProxyData>() {

    /**
     * The index order matters: selectName returns 0 for host and 1 for port, and the when in
     * fromJson relies on exactly those numbers.
     */
    val options: JsonReader.Options = JsonReader.Options.of("host", "port")

    val stringAdapter: JsonAdapter<String> = CallCreator.adapter(
        moshi,
        String::class.java,
        "host",
        "moshi.adapter(String::cl\u2026emptySet(),\n      \"host\")",
    )

    val intAdapter: JsonAdapter<Int> = CallCreator.adapter(
        moshi,
        Int::class.java,
        "port",
        "moshi.adapter(Int::class.java, emptySet(), \"port\")",
    )

    override fun fromJson(reader: JsonReader): ProxyData {
        reader.beginObject()
        // Nullable locals record whether each field was seen; if a field appears twice, the later
        // value overwrites the earlier one.
        var host: String? = null
        var port: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> host = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("host", "host", reader)
                1 -> port = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("port", "port", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-property check runs only after endObject, so the whole object is consumed
        // before an absent host or port is reported.
        return ProxyData(
            host ?: throw Util.missingProperty("host", "host", reader),
            port ?: throw Util.missingProperty("port", "port", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ProxyData?) {
        // A null value is refused here; callers that need nullable values must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("host")
        stringAdapter.toJson(writer, value.host)
        writer.name("port")
        intAdapter.toJson(writer, value.port)
        writer.endObject()
    }

    override fun toString(): String {
        return StringFormatter.format(
            31,
            "GeneratedJsonAdapter(ProxyData)",
            "StringBuilder(capacity).\u2026builderAction).toString()",
        )
    }
}
