/*
 * Converts AdOptions.Native to and from a JSON object whose only known key is autoPlay. fromJson
 * clears bit 0 of a mask when autoPlay is read. If the bit was cleared, the constructor is called
 * directly; if it is still set, a cached, reflectively found defaults constructor supplies the
 * declared default. toJson always writes autoPlay.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

@Suppress("deprecation", "DEPRECATION", "NAME_SHADOWING")
public class AdOptions_NativeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdOptions.Native>() {
  /**
   * Capacity 38 equals the output length: 20 for the prefix, 2 for the parentheses and 16 for the
   * type name.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter").append('(').append("AdOptions.Native").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("autoPlay")

  private val autoPlayAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "autoPlay")

  /**
   * Volatile so the cached constructor is visible across threads; concurrent first lookups each
   * store the same constructor.
   */
  @Volatile
  private var nativeConstructor: Constructor<AdOptions.Native>? = null

  public override fun fromJson(reader: JsonReader): AdOptions.Native {
    var autoPlay: Boolean = false
    // -1 sets every bit; bit 0 still set after the loop means autoPlay was absent and its default
    // must be applied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          autoPlay = this.autoPlayAdapter.fromJson(reader) ?: throw unexpectedNull("autoPlay",
              "autoPlay", reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {} leaves mask0 at -1, which fails this check, while {"autoPlay":true} gives
    // 0xfffffffe and a direct call.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AdOptions.Native(
        autoPlay = autoPlay
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AdOptions.Native> =
          this.nativeConstructor ?: AdOptions.Native::class.java.getDeclaredConstructor(
          Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType!!,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.nativeConstructor = it }
      // The false passed for autoPlay is ignored when bit 0 of mask0 is set, because the defaults
      // constructor substitutes the declared default instead.
      return localConstructor.newInstance(
          autoPlay,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Null input throws, so writing nullable values requires nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: AdOptions.Native?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("autoPlay")
    this.autoPlayAdapter.toJson(writer, value_.autoPlay)
    writer.endObject()
  }
}
