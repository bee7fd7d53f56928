/*
 * Converts DimensionSize.Exact to and from a JSON object whose single required field, "amount", is
 * an integer; unknown names are skipped.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DimensionSize_ExactJsonAdapter(moshi: Moshi) :
    JsonAdapter<DimensionSize.Exact>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "amount")

  public override fun fromJson(reader: JsonReader): DimensionSize.Exact {
    // Starts as null so a missing "amount" can be told apart from a present one; a missing field
    // throws after the object ends, while a JSON null throws at once.
    var amount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> amount = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("amount", "amount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DimensionSize.Exact(
        amount ?: throw Util.missingProperty("amount", "amount", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: DimensionSize.Exact?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output holds just "amount", the one field fromJson needs, so a written value reads back
    // unchanged.
    writer.beginObject()
    writer.name("amount")
    intAdapter.toJson(writer, value.amount)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("DimensionSize.Exact").append(')') }
}
