/*
 * Converts DimensionSize.Percentage to and from a JSON object with one required floating-point
 * field, "amount", skipping unknown names.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DimensionSize_PercentageJsonAdapter(moshi: Moshi) :
    JsonAdapter<DimensionSize.Percentage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount")

  /**
   * Unlike the Int adapter in the Exact variant, this adapter accepts fractional values such as
   * 12.5.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "amount")

  public override fun fromJson(reader: JsonReader): DimensionSize.Percentage {
    var amount: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> amount = floatAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("amount", "amount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing amount raises an error that names the property; there is no default, unlike the
    // Shape adapters, whose fields fall back to zero.
    return DimensionSize.Percentage(
        amount ?: throw Util.missingProperty("amount", "amount", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: DimensionSize.Percentage?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    floatAdapter.toJson(writer, value.amount)
    writer.endObject()
  }

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("DimensionSize.Percentage").append(')')
      }
}
