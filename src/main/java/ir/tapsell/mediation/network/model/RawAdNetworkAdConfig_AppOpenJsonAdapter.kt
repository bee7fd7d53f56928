/*
 * Converts RawAdNetworkAdConfig.AppOpen to and from JSON with Moshi. fromJson reads keys in any
 * order into nullable locals and records in a bit mask whether options was seen. It then builds
 * the object with the primary constructor, or, when options was absent, through the reflective
 * default-argument constructor so that AdOptions.AppOpen applies. toJson writes all five keys back
 * in a fixed order. The field adapters are fetched once at construction and are shared by both
 * directions.
 */
package ir.tapsell.mediation.network.model

import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.CallCreator
import ir.tapsell.mediation.adnetwork.AdOptions
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RawAdNetworkAdConfig_AppOpenJsonAdapter(moshi: Moshi) :
    JsonAdapter<RawAdNetworkAdConfig.AppOpen>() {
  /**
   * The index order here drives the when branches in fromJson, from 0 for adNetwork through 4 for
   * options.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "options")

  private val stringAdapter: JsonAdapter<String> = CallCreator.adapter(moshi, String::class.java,
      "adNetwork", "moshi.adapter(String::cl\u2026Set(),\n      \"adNetwork\")")

  private val timeAdapter: JsonAdapter<Time> = CallCreator.adapter(moshi, Time::class.java,
      "gapTime", "moshi.adapter(Time::clas\u2026tySet(),\n      \"gapTime\")")

  private val adOptionsAdapter: JsonAdapter<AdOptions> = CallCreator.adapter(moshi,
      AdOptions::class.java, "options", "moshi.adapter(AdOptions:\u2026   emptySet(), \"options\")")

  /**
   * The reflective constructor is looked up lazily and cached. It is volatile so that a value
   * stored by one thread is seen by others, and a race only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RawAdNetworkAdConfig.AppOpen>? = null

  override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.AppOpen {
    var result: RawAdNetworkAdConfig.AppOpen
    // Starts with every bit set, meaning every defaultable parameter uses its default; a bit is
    // cleared when its key is read.
    var mask = -1
    reader.beginObject()
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options: AdOptions? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields do not make
          // parsing fail.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws for any field, options included. A repeated key simply
          // overwrites the earlier value.
          adNetwork = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork",
              "adNetwork", reader)
        }
        1 -> {
          zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
              reader)
        }
        2 -> {
          gapTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime", "gapTime",
              reader)
        }
        3 -> {
          timeout = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout", "timeout",
              reader)
        }
        4 -> {
          options = adOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
              "options", reader)
          // Clears bit 4, which belongs to the options parameter: -1 and 0xffffffef gives -17.
          mask = mask and 0xffffffef.toInt()
        }
        else -> {
          // No other index is expected.
        }
      }
    }
    reader.endObject()
    // A mask of -17 means options was present, so the plain constructor can run and the non-null
    // cast below holds.
    if (mask == -17) {
      result = RawAdNetworkAdConfig.AppOpen(
          adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
          zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
          timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
          options = options as AdOptions
      )
    } else {
      var constructorRef = this.constructorRef
      if (constructorRef == null) {
            val createPackage = RawAdNetworkAdConfig.AppOpen::class.java

            // The parameter list is the five fields, then the int mask and the marker, matching
            // Kotlin's synthetic constructor that applies defaults for masked bits.
            constructorRef =
                createPackage.getDeclaredConstructor(String::class.java, String::class.java, Time::class.java, Time::class.java, AdOptions::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorRef
      }
      // With bit 4 still set, the constructor ignores the null options and uses AdOptions.AppOpen.
      // A missing required key still throws before the call.
      result = constructorRef.newInstance(
      adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
      zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
      gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
      timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
      options,
      mask,
      null
      )
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: RawAdNetworkAdConfig.AppOpen?) {
    // Null values are rejected; a caller that needs null support must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNetwork")
    stringAdapter.toJson(writer, value_.adNetwork)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("gapTime")
    timeAdapter.toJson(writer, value_.gapTime)
    writer.name("timeout")
    timeAdapter.toJson(writer, value_.timeout)
    writer.name("options")
    adOptionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }

  /**
   * A capacity of 50 is the exact length of the built string.
   */
  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.AppOpen").append(')')
  }
}
