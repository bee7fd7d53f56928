/*
 * Reads and writes RawAdNetworkConfig as JSON, mapping the keys name, appKey, appId and timeout
 * onto its properties. name and appKey are required and non-null, appId may be null, and timeout
 * may be omitted but not null. Two mask bits record whether appId and timeout appeared. Only when
 * both did is the constructor called directly; otherwise a cached reflective default-arguments
 * constructor supplies the declared defaults: null for id and one minute for timeout.
 */
package ir.tapsell.mediation.network.model

import ir.tapsell.core.utils.common.Time
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "unused", "PublicApiImplicitType")
internal class RawAdNetworkConfigJsonAdapter(moshi: Moshi) : JsonAdapter<RawAdNetworkConfig>() {
  private val readerOptions: JsonReader.Options = JsonReader.Options.of("name", "appKey", "appId", "timeout")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "name")

  /**
   * A separate nullable adapter is needed because appId accepts JSON null, unlike name and appKey.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "id")

  private val timeAdapter: JsonAdapter<Time> =
      moshi.adapter<Time>(Time::class.java, emptySet(), "timeout")

  @Volatile
  private var cachedConstructor: Constructor<RawAdNetworkConfig>? = null

  override fun fromJson(reader: JsonReader): RawAdNetworkConfig {
    var name: String? = null
    var key: String? = null
    var id: String? = null
    var timeout: Time? = null
    // Bit 2 tracks id and bit 3 tracks timeout, matching their constructor indices; bits left set
    // select defaults in the default-arguments constructor.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(readerOptions)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        1 -> {
          key = stringAdapter.fromJson(reader)
          if (key == null) {
            // The error names both the Kotlin property key and the JSON key appKey, because the
            // two differ.
            throw Util.unexpectedNull("key", "appKey", reader)
          }
        }
        2 -> {
          id = nullableStringAdapter.fromJson(reader)
          // An explicit null still clears bit 2, so it is passed as a real value rather than as
          // the default.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          timeout = timeAdapter.fromJson(reader)
          if (timeout == null) {
            throw Util.unexpectedNull("timeout", "timeout", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff3 is -1 with bits 2 and 3 cleared, meaning both appId and timeout were read; the
    // timeout cast then never sees null.
    if(mask0 == 0xfffffff3.toInt()){
      return RawAdNetworkConfig(name ?: throw Util.missingProperty("name", "name", reader),key ?: throw Util.missingProperty("key", "appKey", reader),id,timeout as Time)
    }


    // Not every defaulted property was present: use the synthetic constructor that fills in defaults
    val constructor = cachedConstructor
        ?: RawAdNetworkConfig::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Time::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { cachedConstructor = it }
    // Example: JSON with only name and appKey leaves mask0 at -1, so id falls back to null and
    // timeout to minutes(1L). Adding only timeout makes mask0 0xfffffff7, and only id is
    // defaulted.
    return constructor.newInstance(name ?: throw Util.missingProperty("name", "name", reader),
        key ?: throw Util.missingProperty("key", "appKey", reader),
        id,
        timeout ,
        mask0,
        null)
  }

  override fun toJson(writer: JsonWriter, value_: RawAdNetworkConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("appKey")
    stringAdapter.toJson(writer, value_.key)
    writer.name("appId")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("timeout")
    timeAdapter.toJson(writer, value_.timeout)
    writer.endObject()
  }

  /**
   * 40 is the exact result length: a 21-character prefix, an 18-character class name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("RawAdNetworkConfig").append(')')
  }
}
