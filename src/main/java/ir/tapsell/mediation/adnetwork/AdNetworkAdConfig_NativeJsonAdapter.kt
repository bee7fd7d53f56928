/*
 * Converts JSON objects to and from AdNetworkAdConfig.Native with Moshi, handing each field to a
 * per-type adapter fetched once from the Moshi instance at construction. fromJson matches keys by
 * their position in a fixed name list, rejects explicit nulls, then requires every field except
 * nativeVideoOnly to be present. A bitmask records whether nativeVideoOnly appeared: if so the
 * constructor is called directly, otherwise a reflectively found defaults constructor is used and
 * cached. toJson writes the six fields back in the same order.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import ir.tapsell.core.utils.common.Time
import java.lang.reflect.Constructor

@Suppress("deprecation", "DEPRECATION", "NAME_SHADOWING")
public class AdNetworkAdConfig_NativeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdNetworkAdConfig.Native>() {
  /**
   * Capacity 46 is the exact length of the result: 20 for the prefix, 2 for the parentheses and 24
   * for the type name.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter").append('(').append("AdNetworkAdConfig.Native").append(')')
  }

  /**
   * selectName returns a key's position in this list, or -1 when the key is not listed, so this
   * order must match the numbered branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "nativeVideoOnly", "options")

  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

  private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")

  private val gapTimeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "gapTime")

  private val nativeVideoOnlyAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "nativeVideoOnly")

  private val optionsAdapter: JsonAdapter<AdOptions.Native> = moshi.adapter(AdOptions.Native::class.java,
      emptySet(), "options")

  /**
   * Volatile, so a constructor cached by one thread is seen by others; concurrent first calls each
   * look it up and store the same constructor.
   */
  @Volatile
  private var nativeConstructor: Constructor<AdNetworkAdConfig.Native>? = null

  public override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Native {
    var adNetwork: AdNetwork.Name? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var nativeVideoOnly: Boolean = false
    var options_: AdOptions.Native? = null
    // All bits start set; a set bit tells the defaults constructor to use the declared default for
    // that parameter, and bit 4 is cleared once nativeVideoOnly is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          adNetwork = this.adNetworkAdapter.fromJson(reader) ?: throw unexpectedNull("adNetwork",
              "adNetwork", reader)
        }
        1 -> {
          zoneId = this.zoneIdAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zoneId",
              reader)
        }
        2 -> {
          gapTime = this.gapTimeAdapter.fromJson(reader) ?: throw unexpectedNull("gapTime",
              "gapTime", reader)
        }
        3 -> {
          // timeout is also a Time, so it reuses gapTimeAdapter.
          timeout = this.gapTimeAdapter.fromJson(reader) ?: throw unexpectedNull("timeout",
              "timeout", reader)
        }
        4 -> {
          nativeVideoOnly = this.nativeVideoOnlyAdapter.fromJson(reader) ?:
              throw unexpectedNull("nativeVideoOnly", "nativeVideoOnly", reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          options_ = this.optionsAdapter.fromJson(reader) ?: throw unexpectedNull("options_",
              "options", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes nested objects and arrays, so unknown keys of any shape are
          // ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: JSON without nativeVideoOnly leaves mask0 at -1, which fails this check and takes
    // the reflective path.
    if (mask0 == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AdNetworkAdConfig.Native(
        adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
        nativeVideoOnly = nativeVideoOnly,
        options = options_ ?: throw missingProperty("options_", "options", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AdNetworkAdConfig.Native> =
          this.nativeConstructor ?: AdNetworkAdConfig.Native::class.java.getDeclaredConstructor(
          AdNetwork.Name::class.java,
          String::class.java,
          Time::class.java,
          Time::class.java,
          Boolean::class.javaPrimitiveType,
          AdOptions.Native::class.java,
          Int::class.javaPrimitiveType!!,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.nativeConstructor = it }
      // nativeVideoOnly is passed as false, but because bit 4 is still set the constructor
      // substitutes the declared default; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
          zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
          gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
          timeout ?: throw missingProperty("timeout", "timeout", reader),
          nativeVideoOnly,
          options_ ?: throw missingProperty("options_", "options", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * All six keys are written every time; a null value throws, so nullable use needs nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.Native?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNetwork")
    this.adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("zoneId")
    this.zoneIdAdapter.toJson(writer, value_.zoneId)
    writer.name("gapTime")
    this.gapTimeAdapter.toJson(writer, value_.gapTime)
    writer.name("timeout")
    this.gapTimeAdapter.toJson(writer, value_.timeout)
    writer.name("nativeVideoOnly")
    this.nativeVideoOnlyAdapter.toJson(writer, value_.nativeVideoOnly)
    writer.name("options")
    this.optionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
