/*
 * Reads and writes AdNetworkConfig as a JSON object with the keys name, appKey, appId and timeout.
 * fromJson records in a bit mask which optional fields were present. If both were, it calls the
 * normal constructor; otherwise it reflects on the Kotlin default-arguments constructor so the
 * missing fields get their declared defaults.
 */
package ir.tapsell.mediation.adnetwork.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.adnetwork.AdNetwork
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class AdNetworkConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AdNetworkConfig>() {

  /**
   * selectName returns an index into this list, which the when branches in fromJson match by
   * position.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "name", "appKey", "appId", "timeout"
  )

  private val nameAdapter: JsonAdapter<AdNetwork.Name> = moshi.adapter(
    AdNetwork.Name::class.java, emptySet(), "name"
  )

  private val appKeyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

  private val appIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  private val timeoutAdapter: JsonAdapter<Time> =
    moshi.adapter(Time::class.java, emptySet(), "timeout")

  /**
   * Cached reflective constructor. Volatile makes one thread's lookup visible to others, and a
   * race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AdNetworkConfig>? = null

  override fun fromJson(reader: JsonReader): AdNetworkConfig {
    var name: AdNetwork.Name? = null
    var appKey: String? = null
    var appId: String? = null
    var timeout: Time? = null
    var localConstructor: Constructor<AdNetworkConfig>? = null
    // Bits stay set for optional parameters that were not read
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nameAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("name", "name", reader)

        1 -> appKey = appKeyAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("key", "appKey", reader)

        2 -> {
          appId = appIdAdapter.fromJson(reader)
          // Clears bit 2 (value 4), matching appId's parameter position. A JSON null is accepted
          // here because this adapter is nullable.
          mask = mask and 0xfffffffb.toInt()
        }

        3 -> {
          timeout = timeoutAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("timeout", "timeout", reader)
          // Clears bit 3 (value 8) for timeout. A null timeout is rejected because the field is
          // non-null.
          mask = mask and 0xfffffff7.toInt()
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // 0xfffffff3 is -1 with bits 2 and 3 cleared, meaning both appId and timeout were read, so
    // timeout is known to be non-null.
    return if (mask == 0xfffffff3.toInt()) {
      AdNetworkConfig(
        name ?: throw Util.missingProperty("name", "name", reader),
        appKey ?: throw Util.missingProperty("key", "appKey", reader),
        appId,
        timeout as Time
      )
    } else {
      // This constructor takes the four fields, then the mask (each set bit means use that
      // parameter's default), then a null marker. For example, with no timeout key bit 3 stays set
      // and timeout becomes one minute.
      localConstructor = constructorRef
        ?: AdNetworkConfig::class.java.getDeclaredConstructor(
          AdNetwork.Name::class.java,
          String::class.java,
          String::class.java,
          Time::class.java,
          Int::class.javaPrimitiveType!!,
          Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
          constructorRef = it
        }
      localConstructor.newInstance(
        name ?: throw Util.missingProperty("name", "name", reader),
        appKey ?: throw Util.missingProperty("key", "appKey", reader),
        appId,
        timeout,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AdNetworkConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("appKey")
    appKeyAdapter.toJson(writer, value_.key)
    // When id is null, Moshi's writer drops this key unless it is set to serialize nulls.
    writer.name("appId")
    appIdAdapter.toJson(writer, value_.id)
    writer.name("timeout")
    timeoutAdapter.toJson(writer, value_.timeout)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AdNetworkConfig)"
}
