/*
 * Converts RawAdNetworkAdConfig.Rewarded to and from a five-key JSON object through Moshi.
 * fromJson reads the keys in any order into locals, skips unknown keys and rejects explicit nulls.
 * The first four keys are required, while the presence of options is tracked in a bit mask. When
 * options was read, the constructor is called directly. Otherwise a reflectively found
 * default-arguments constructor, cached after the first lookup, supplies its default. toJson
 * writes all five keys in a fixed order.
 */
package ir.tapsell.mediation.network.model

import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.adnetwork.AdOptions
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "unused", "PublicApiImplicitType", "NestedLambdaShadowedImplicitParameter",
  "ClassName")
class RawAdNetworkAdConfig_RewardedJsonAdapter(moshi: Moshi) :
    JsonAdapter<RawAdNetworkAdConfig.Rewarded>() {
  /**
   * The position of each name in this list is what selectName returns below, so reordering these
   * names means renumbering the when branches.
   */
  private val readerOptions: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId",
      "gapTime",
      "timeout", "options")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "adNetwork")

  private val timeAdapter: JsonAdapter<Time> =
      moshi.adapter<Time>(Time::class.java, emptySet(), "gapTime")

  private val optionsAdapter: JsonAdapter<AdOptions> =
      moshi.adapter<AdOptions>(AdOptions::class.java, emptySet(), "options")

  @Volatile
  private var cachedConstructor: Constructor<RawAdNetworkAdConfig.Rewarded>? = null

  override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Rewarded {
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options: AdOptions? = null
    // All 32 bits start set, and a bit still set at the end tells the default-arguments
    // constructor to use the default for the parameter at that index.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(readerOptions)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields do not fail
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          adNetwork = stringAdapter.fromJson(reader)
          if (adNetwork == null) {
            throw Util.unexpectedNull("adNetwork", "adNetwork", reader)
          }
        }
        1 -> {
          zoneId = stringAdapter.fromJson(reader)
          if (zoneId == null) {
            throw Util.unexpectedNull("zoneId", "zoneId", reader)
          }
        }
        2 -> {
          gapTime = timeAdapter.fromJson(reader)
          if (gapTime == null) {
            throw Util.unexpectedNull("gapTime", "gapTime", reader)
          }
        }
        3 -> {
          timeout = timeAdapter.fromJson(reader)
          if (timeout == null) {
            throw Util.unexpectedNull("timeout", "timeout", reader)
          }
        }
        4 -> {
          options = optionsAdapter.fromJson(reader)
          if (options == null) {
            throw Util.unexpectedNull("options_", "options", reader)
          }
          // options is parameter index 4, so clearing bit 0x10 marks it as supplied: -1 becomes
          // 0xffffffef.
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // Equality holds only when options was read non-null, which is why the cast below cannot see
    // null; the four required fields are still checked one by one.
    if(mask0 == 0xffffffef.toInt()){
      return RawAdNetworkAdConfig.Rewarded(
          adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
          timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
          options as AdOptions,
      )
    }else{
      // Not every defaulted property was present: use the synthetic constructor that fills in defaults
      val constructor = cachedConstructor
          ?: RawAdNetworkAdConfig.Rewarded::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Time::class.java, Time::class.java, AdOptions::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { cachedConstructor = it }
      // Here bit 4 of mask0 is still set, so the constructor ignores the null options and uses its
      // default; the trailing null fills the marker parameter.
      return constructor.newInstance(adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
          timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
          options,
          mask0,
          null)
    }
  }

  /**
   * A null value is rejected rather than written; wrap the adapter with nullSafe() to emit JSON
   * null.
   */
  override fun toJson(writer: JsonWriter, value_: RawAdNetworkAdConfig.Rewarded?) {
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
    optionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }

  /**
   * 51 is the exact result length: 21 for the prefix, 29 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(51) {
    append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.Rewarded").append(')')
  }
}
