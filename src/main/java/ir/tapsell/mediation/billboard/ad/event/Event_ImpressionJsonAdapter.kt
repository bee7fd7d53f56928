/*
 * Reads and writes Event.Impression as a JSON object with the ad id under suggestionId, plus time
 * and id. fromJson tracks in a bit mask which of time and id appeared. It uses the plain
 * constructor when both did, and otherwise a cached reflective constructor that defaults whichever
 * is absent. toJson writes the three fields in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.event

import java.lang.reflect.Constructor
import kotlin.jvm.Volatile
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter for [Event.Impression].
 */
@Suppress("unused")
public class Event_ImpressionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Event.Impression>() {
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(")
      append("Event.Impression")
      append(')')
    }

  /**
   * These indexes match the branches in fromJson; keys outside the list come back as -1 and are
   * skipped together with their values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "time", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "adId")

  private val timeAdapter: JsonAdapter<ir.tapsell.core.utils.common.Time> = moshi.adapter(ir.tapsell.core.utils.common.Time::class.java, emptySet(), "time")

  @Volatile
  private var constructorRef: Constructor<Event.Impression>? = null

  public override fun fromJson(reader: JsonReader): Event.Impression? {
    var adId: String? = null
    var time: ir.tapsell.core.utils.common.Time? = null
    var id: String? = null
    // Starts with every bit set; bit 1 is cleared for time and bit 2 for id.
    var mask0 = -1

    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          adId = stringAdapter.fromJson(reader)
          if (adId == null) {
            // adId has no default, so both a null here and a missing key, checked after the loop,
            // throw.
            throw Util.unexpectedNull("adId", "suggestionId", reader)
          }
        }
        1 -> {
          time = timeAdapter.fromJson(reader)
          if (time == null) {
            throw Util.unexpectedNull("time", "time", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, meaning both optional fields were read.
    if (mask0 == 0xfffffff9.toInt()) {
      return Event.Impression(
        adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
        time = time as ir.tapsell.core.utils.common.Time,
        id = id as String,
      )
    }
    // Example: a payload with suggestionId and id but no time gives mask0 0xfffffffb. Bit 1
    // remains set, so time takes its default. The constructor is looked up once and then reused.
    val localConstructor: Constructor<Event.Impression> = this.constructorRef ?:
        Event.Impression::class.java.getDeclaredConstructor(String::class.java,
        ir.tapsell.core.utils.common.Time::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(adId ?: throw Util.missingProperty("adId",
        "suggestionId", reader), time, id, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value: Event.Impression?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("suggestionId")
    stringAdapter.toJson(writer, value.adId)
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
