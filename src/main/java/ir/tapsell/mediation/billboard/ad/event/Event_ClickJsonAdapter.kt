/*
 * Reads and writes Event.Click as a JSON object with suggestionId, time, id and elementTag.
 * suggestionId and elementTag are required, while time and id may be absent and then take the
 * event's defaults. fromJson marks the defaulted fields it saw in a bit mask and uses it to choose
 * between the plain constructor and a cached reflective defaults constructor.
 */
package ir.tapsell.mediation.billboard.ad.event

import ir.tapsell.core.utils.common.Time
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class Event_ClickJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Event.Click>() {
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId",
      "time", "id", "elementTag")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adId")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "time")

  /**
   * Caches the reflective lookup across calls; concurrent first calls may each look it up and
   * store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Event.Click>? = null

  override fun fromJson(reader: JsonReader): Event.Click {
    var adId: String? = null
    var time: Time? = null
    var id: String? = null
    var elementTag: String? = null
    reader.beginObject()
    // Starts with every bit set; reading time clears bit 1 and reading id clears bit 2, matching
    // their parameter positions. Bits 0 and 3 stay set because adId and elementTag have no
    // defaults and are null-checked instead.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> adId = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("adId", "suggestionId", reader)
        1 -> {
          time = timeAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("time", "time", reader)
          mask = mask and 0b1111_1111_1111_1111_1111_1111_1111_1101.toInt()
        }
        2 -> {
          id = stringAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("id", "id", reader)
          mask = mask and 0b1111_1111_1111_1111_1111_1111_1111_1011.toInt()
        }
        3 -> elementTag = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("elementTag", "elementTag", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals -7, that is -1 with bits 1 and 2 cleared, only when both time and id were read, so
    // the casts below cannot fail.
    if (mask == 0b1111_1111_1111_1111_1111_1111_1111_1001.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Event.Click(
          adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time = time as Time,
          id = id as String,
          elementTag = elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader)
          )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?:
              Event.Click::class.java.getDeclaredConstructor(String::class.java, Time::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Example: JSON holding only suggestionId and elementTag leaves mask at -1, so time and id
      // go in as null and the set bits make the constructor use now() and
      // IdGenerator.generateId(); with time but no id, mask is -3 and only id is defaulted.
      val localInstance = localConstructor.newInstance(
          adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time,
          id,
          elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
          mask,
          null
          )
      return localInstance
    }
  }

  override fun toJson(writer: JsonWriter, value: Event.Click?) {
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
    writer.name("elementTag")
    stringAdapter.toJson(writer, value.elementTag)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Event.Click").append(')') }
}
