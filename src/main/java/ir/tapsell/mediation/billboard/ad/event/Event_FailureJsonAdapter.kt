/*
 * Reads and writes Event.Failure as a JSON object with the ad id under the key suggestionId, next
 * to time, id and message. fromJson records in a bit mask which of time and id were present. If
 * both were, it calls the constructor directly; otherwise it looks up and caches a reflective
 * constructor that fills the missing ones with their defaults. toJson writes all four fields in a
 * fixed order.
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
 * Generated JSON adapter for [Event.Failure].
 */
@Suppress("unused")
public class Event_FailureJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Event.Failure>() {
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(")
      append("Event.Failure")
      append(')')
    }

  /**
   * selectName returns the index of the matched key in this order, or -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "time", "id", "message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "adId")

  private val timeAdapter: JsonAdapter<ir.tapsell.core.utils.common.Time> = moshi.adapter(ir.tapsell.core.utils.common.Time::class.java, emptySet(), "time")

  /**
   * Cached after the first lookup and volatile, so a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Event.Failure>? = null

  public override fun fromJson(reader: JsonReader): Event.Failure? {
    var adId: String? = null
    var time: ir.tapsell.core.utils.common.Time? = null
    var id: String? = null
    var message: String? = null
    // All bits start set. Reading time clears bit 1 (value 2) and reading id clears bit 2 (value
    // 4), so a bit still set marks a parameter to be defaulted.
    var mask0 = -1

    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          adId = stringAdapter.fromJson(reader)
          if (adId == null) {
            // An explicit JSON null for a field fails at once, even for fields that have defaults.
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
        3 -> {
          message = stringAdapter.fromJson(reader)
          if (message == null) {
            throw Util.unexpectedNull("message", "message", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is -1 with bits 1 and 2 cleared, meaning both time and id arrived, which is why the
    // casts below cannot fail.
    if (mask0 == 0xfffffff9.toInt()) {
      return Event.Failure(
        adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
        time = time as ir.tapsell.core.utils.common.Time,
        id = id as String,
        message = message ?: throw Util.missingProperty("message", "message", reader),
      )
    }
    // Example: if only time is present, mask0 is 0xfffffffd, so bit 2 stays set and this
    // constructor supplies the default id. adId and message must still be present or
    // missingProperty is thrown.
    val localConstructor: Constructor<Event.Failure> = this.constructorRef ?:
        Event.Failure::class.java.getDeclaredConstructor(String::class.java,
        ir.tapsell.core.utils.common.Time::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(adId ?: throw Util.missingProperty("adId",
        "suggestionId", reader), time, id, message ?: throw Util.missingProperty("message",
        "message", reader), mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value: Event.Failure?) {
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
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
