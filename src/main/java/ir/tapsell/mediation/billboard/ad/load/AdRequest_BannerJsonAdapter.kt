/*
 * Converts AdRequest.Banner to and from a JSON object with the keys zoneId and bannerSize, handing
 * each value to an adapter obtained from the Moshi instance given to the constructor. Reading
 * accepts the two keys in any order, skips unknown keys, and fails when either value is null or
 * absent. Writing always emits zoneId before bannerSize.
 */
package ir.tapsell.mediation.billboard.ad.load

import ir.tapsell.mediation.ad.request.BannerSize
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AdRequest_BannerJsonAdapter(moshi: Moshi) : JsonAdapter<AdRequest.Banner>()
    {
  /**
   * selectName returns an index into this list, so 0 means zoneId and 1 means bannerSize;
   * reordering the names would swap the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("zoneId", "bannerSize")

  private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")

  private val bannerSizeAdapter: JsonAdapter<BannerSize> = moshi.adapter(BannerSize::class.java,
      emptySet(), "bannerSize")

  public override fun fromJson(reader: JsonReader): AdRequest.Banner? {
    var zoneId: String? = null
    var bannerSize: BannerSize? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
          reader)
        1 -> bannerSize = bannerSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerSize",
            "bannerSize", reader)
        -1 -> {
          // Unknown property: skip its name and value
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only after the whole object has been read, so {"zoneId":"z"} is consumed
    // fully and then fails here with bannerSize reported missing.
    return AdRequest.Banner(
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        bannerSize = bannerSize ?: throw Util.missingProperty("bannerSize", "bannerSize", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AdRequest.Banner?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zoneId")
    zoneIdAdapter.toJson(writer, value_.zoneId)
    writer.name("bannerSize")
    bannerSizeAdapter.toJson(writer, value_.bannerSize)
    writer.endObject()
  }

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AdRequest.Banner").append(')') }
}
