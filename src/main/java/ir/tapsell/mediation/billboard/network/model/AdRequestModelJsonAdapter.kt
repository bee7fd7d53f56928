/*
 * Converts AdRequestModel to and from a JSON object with the keys request, appId and deviceInfo,
 * handing each value to the Moshi adapter for its own type. Reading accepts the keys in any order,
 * skips unknown keys and fails on a null or missing field. Writing emits the three keys in a fixed
 * order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.network.model.DeviceInfoModel
import ir.tapsell.mediation.billboard.ad.load.AdRequest

class AdRequestModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdRequestModel>() {
  /**
   * The order of these names sets the indexes that selectName returns in fromJson: 0 is request, 1
   * is appId and 2 is deviceInfo.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("request", "appId",
      "deviceInfo")

  private val requestAdapter: JsonAdapter<AdRequest> = moshi.adapter(AdRequest::class.java,
      emptySet(), "request")

  private val appIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appId")

  private val deviceInfoAdapter: JsonAdapter<DeviceInfoModel> =
      moshi.adapter(DeviceInfoModel::class.java, emptySet(), "deviceInfo")

  override fun fromJson(reader: JsonReader): AdRequestModel {
    var request: AdRequest? = null
    var appId: String? = null
    var deviceInfo: DeviceInfoModel? = null
    reader.beginObject()
    // If a key appears twice, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          request = requestAdapter.fromJson(reader) ?: throw Util.unexpectedNull("request", "request",
              reader)
        }
        1 -> appId = appIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appId",
            reader)
        2 -> deviceInfo = deviceInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceInfo",
            "deviceInfo", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only after the whole object is read, so a field missing from the JSON
    // throws here rather than inside the loop.
    return AdRequestModel(
        request = request ?: throw Util.missingProperty("request", "request", reader),
        appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
        deviceInfo = deviceInfo ?: throw Util.missingProperty("deviceInfo", "deviceInfo", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AdRequestModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("request")
    requestAdapter.toJson(writer, value.request)
    writer.name("appId")
    appIdAdapter.toJson(writer, value.appId)
    writer.name("deviceInfo")
    deviceInfoAdapter.toJson(writer, value.deviceInfo)
    writer.endObject()
  }

  /**
   * Capacity 36 is the exact length of the result: 21 characters for the prefix, 14 for the class
   * name and 1 for the closing bracket.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AdRequestModel").append(')') }
}
