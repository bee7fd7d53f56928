/*
 * Converts AdNetworkFillResponse to and from JSON with Moshi while keeping the class's default
 * values. fromJson records in a bit mask which defaulted keys appeared. When all four appeared, it
 * calls the constructor directly; otherwise it calls Kotlin's synthetic default constructor by
 * reflection, so absent keys get their declared defaults. Only name has no default and must be
 * present.
 */
package ir.tapsell.mediation.ad.request

import ir.tapsell.core.utils.common.Time
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AdNetworkFillResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdNetworkFillResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "status", "latency",
      "errorMessage", "subNetworksResponse")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val adNetworkFillStatusAdapter: JsonAdapter<AdNetworkFillStatus> =
      moshi.adapter(AdNetworkFillStatus::class.java, emptySet(), "status")

  private val nullableTimeAdapter: JsonAdapter<Time?> = moshi.adapter(Time::class.java, emptySet(),
      "latency")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * The element type is AdNetworkFillResponse itself, so nested sub-network lists are read and
   * written through Moshi to any depth.
   */
  private val listOfAdNetworkFillResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AdNetworkFillResponse::class.java), emptySet(), "subNetworksResponse")

  /**
   * Filled on the first call that needs defaults; concurrent first calls may each look it up and
   * store an equal constructor.
   */
  @Volatile
  private var constructorRef: Constructor<AdNetworkFillResponse>? = null

  override fun fromJson(reader: JsonReader): AdNetworkFillResponse {
    var name: String? = null
    var status: AdNetworkFillStatus? = null
    var latency: Time? = null
    var errorMessage: String? = null
    var subNetworksResponse: List<AdNetworkFillResponse>? = null
    // All bits start set; a present key clears its bit: status 2, latency 4, errorMessage 8,
    // subNetworksResponse 16.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> {
          status = adNetworkFillStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
                      mask0 = mask0 and 2.inv()
        }
        2 -> {
          // An explicit JSON null still clears the bit and gives null, the same as the default.
          latency = nullableTimeAdapter.fromJson(reader)
                      mask0 = mask0 and 4.inv()
        }
        3 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
                      mask0 = mask0 and 8.inv()
        }
        4 -> {
          subNetworksResponse = listOfAdNetworkFillResponseAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("subNetworksResponse", "subNetworksResponse", reader)
                      mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -31 is -1 with bits 2, 4, 8 and 16 cleared (-1 - 30), meaning all four defaulted keys
    // appeared; the casts hold because a bit is cleared only after its non-null value is stored.
    if (mask0 == -31) {
            // All parameters with defaults are set, invoke the constructor directly
            return AdNetworkFillResponse(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                status = status as AdNetworkFillStatus,
                latency = latency,
                errorMessage = errorMessage,
                subNetworksResponse = subNetworksResponse as List<AdNetworkFillResponse>)
      }
    // Targets the synthetic constructor Kotlin generates for defaults: the five parameters, an int
    // mask and a marker argument.
    val localConstructor = constructorRef ?:
        AdNetworkFillResponse::class.java.getDeclaredConstructor(String::class.java,
        AdNetworkFillStatus::class.java, Time::class.java, String::class.java,
        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it }
    // A set bit tells that constructor to use the default. For example, mask0 of -3 (only status
    // present) keeps status and defaults latency, errorMessage and the list; null fills the marker
    // slot.
    return localConstructor.newInstance(
        name ?: throw Util.missingProperty("name", "name", reader),
        status,
        latency,
        errorMessage,
        subNetworksResponse,
        mask0,
        null)
  }

  /**
   * Writes all five keys even when they equal their defaults.
   */
  override fun toJson(writer: JsonWriter, value_: AdNetworkFillResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("status")
    adNetworkFillStatusAdapter.toJson(writer, value_.status)
    writer.name("latency")
    nullableTimeAdapter.toJson(writer, value_.latency)
    writer.name("errorMessage")
    nullableStringAdapter.toJson(writer, value_.errorMessage)
    writer.name("subNetworksResponse")
    listOfAdNetworkFillResponseAdapter.toJson(writer, value_.subNetworksResponse)
    writer.endObject()
  }

  /**
   * 43 is the length of the built name.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AdNetworkFillResponse").append(')') }
}
