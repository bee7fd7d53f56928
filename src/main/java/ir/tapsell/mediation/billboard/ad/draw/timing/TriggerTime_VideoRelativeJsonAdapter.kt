/*
 * Converts TriggerTime.VideoRelative to and from JSON objects with the keys videoTag, position and
 * id. Both constructor parameters are required, so unlike the other variants it builds the
 * instance directly, with no mask and no reflective constructor. Parsing of position is handed to
 * whatever adapter the supplied Moshi returns for PlaybackPosition.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TriggerTime_VideoRelativeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TriggerTime.VideoRelative>() {
    /**
     * The order sets the indices 0 videoTag, 1 position and 2 id that fromJson switches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("videoTag", "position", "id")

    /**
     * Reused for both videoTag and id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "videoTag")

    private val playbackPositionAdapter: JsonAdapter<TriggerTime.VideoRelative.PlaybackPosition> =
        moshi.adapter(TriggerTime.VideoRelative.PlaybackPosition::class.java, emptySet(),
        "position")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("TriggerTime.VideoRelative")
        append(')')
    }
    override fun fromJson(reader: JsonReader): TriggerTime.VideoRelative {
        var videoTag: String? = null
        var position: TriggerTime.VideoRelative.PlaybackPosition? = null
        var id_: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    videoTag = stringAdapter.fromJson(reader)
                    // A JSON null for any known key throws here, which is separate from the
                    // missing-key error raised at construction.
                    if (videoTag == null) {
                        throw Util.unexpectedNull("videoTag", "videoTag", reader)
                    }
                }
                1 -> {
                    position = playbackPositionAdapter.fromJson(reader)
                    if (position == null) {
                        throw Util.unexpectedNull("position", "position", reader)
                    }
                }
                2 -> {
                    id_ = stringAdapter.fromJson(reader)
                    if (id_ == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A missing videoTag or position throws here, after the whole object has been consumed;
        // the id, if one was read, then overwrites the generated one.
        return TriggerTime.VideoRelative(
            videoTag = videoTag ?: throw Util.missingProperty("videoTag", "videoTag", reader),
            position = position ?: throw Util.missingProperty("position", "position", reader)
        ).apply { id = id_ ?: id }
    }

    /**
     * Writes all three keys, including id, so reading this output back keeps the same id; a null
     * value throws.
     */
    override fun toJson(writer: JsonWriter, value_: TriggerTime.VideoRelative?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("videoTag")
        stringAdapter.toJson(writer, value_.videoTag)
        writer.name("position")
        playbackPositionAdapter.toJson(writer, value_.position)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
