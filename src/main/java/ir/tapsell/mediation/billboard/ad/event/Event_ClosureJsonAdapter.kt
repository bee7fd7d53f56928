/*
 * Reads and writes Event.Closure as a JSON object with suggestionId, time, id and a
 * completionState array of booleans. suggestionId and completionState are required; time and id
 * are optional and fall back to the event's defaults. While scanning, fromJson records in a bit
 * mask which optional fields were present, and that mask decides whether the direct constructor or
 * a reflective defaults constructor builds the event.
 */
package ir.tapsell.mediation.billboard.ad.event

import ir.tapsell.core.utils.common.Time
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class Event_ClosureJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Event.Closure>() {
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId",
      "time", "id", "completionState")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adId")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "time")

  /**
   * Uses the boxed Boolean class because a type argument in a Java parameterized type cannot be
   * primitive.
   */
  private val listAdapter: JsonAdapter<List<Boolean>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Boolean::class.javaObjectType), emptySet(), "completionState")

  /**
   * Holds the reflective constructor after its first lookup so later reads skip
   * getDeclaredConstructor; a race between threads at most repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Event.Closure>? = null

  override fun fromJson(reader: JsonReader): Event.Closure {
    var adId: String? = null
    var time: Time? = null
    var id: String? = null
    var completionState: List<Boolean>? = null
    reader.beginObject()
    // Bit n set means parameter n should take its default; only time (bit 1) and id (bit 2) are
    // ever cleared, because the other two parameters are required.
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
        // An explicit null list is rejected here, while an empty array [] is accepted as an empty
        // completionState.
        3 -> completionState = listAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("completionState", "completionState", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only -7, with bits 1 and 2 cleared, means time and id were both read, which makes the casts
    // to Time and String below succeed.
    if (mask == 0b1111_1111_1111_1111_1111_1111_1111_1001.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Event.Closure(
          adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time = time as Time,
          id = id as String,
          completionState = completionState ?: throw Util.missingProperty("completionState",
              "completionState", reader)
          )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?:
              Event.Closure::class.java.getDeclaredConstructor(String::class.java, Time::class.java,
            String::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Example: {"suggestionId":"a","id":"x","completionState":[true]} clears only bit 2, giving
      // mask -5, so time is passed as null and becomes now() while id stays "x".
      val localInstance = localConstructor.newInstance(
          adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time,
          id,
          completionState ?: throw Util.missingProperty("completionState", "completionState",
              reader),
          mask,
          null
          )
      return localInstance
    }
  }

  /**
   * Writes all four fields, defaulted ones included, so reading the output again keeps the same
   * time and id.
   */
  override fun toJson(writer: JsonWriter, value: Event.Closure?) {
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
    writer.name("completionState")
    listAdapter.toJson(writer, value.completionState)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Event.Closure").append(')') }
}
