/*
 * Converts AdResponseModel to and from JSON, mapping the id property to the suggestionId key and
 * handing the lists to Moshi list adapters. fromJson records in an int mask whether callbacks was
 * present. If it was, fromJson calls the normal constructor. If not, it finds the Kotlin synthetic
 * defaults constructor by reflection, caches it, and passes the mask so that callbacks takes its
 * declared default. toJson writes the four keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.network.model.AdResponseModel.PageModel
import java.lang.reflect.Constructor

internal class AdResponseModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdResponseModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "pages",
      "rewardPages", "callbacks")

  /**
   * The "id" passed here is the Kotlin property name, while the JSON key comes from options as
   * suggestionId.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val pagesAdapter: JsonAdapter<List<AdResponseModel.PageModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PageModel::class.java), emptySet(),
      "pages")

  private val rewardPagesAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "rewardPages")

  private val callbacksAdapter: JsonAdapter<List<Callback>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Callback::class.java),
      emptySet(), "callbacks")

  @Volatile
  private var constructorRef: Constructor<AdResponseModel>? = null

  override fun fromJson(reader: JsonReader): AdResponseModel {
    var id: String? = null
    var pages: List<PageModel>? = null
    var rewardPages: List<String>? = null
    var callbacks: List<Callback>? = null
    // A set bit n means parameter n takes its default, and -1 starts with every bit set. Only
    // callbacks, parameter 3, has a default, so bit 3 (0x8) is the one that decides the result.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "suggestionId",
            reader)
        1 -> pages = pagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pages", "pages",
            reader)
        2 -> rewardPages = rewardPagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "rewardPages", "rewardPages", reader)
        3 -> {
          // An explicit JSON null is accepted here, unlike for the other three keys, and stays
          // null.
          callbacks = callbacksAdapter.fromJson(reader)
          // Clear the callbacks bit: the value was given explicitly.
          mask0 = 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, with callbacks in the JSON mask0 is 0xfffffff7 and this branch runs; without
    // them it stays -1 and the else branch runs.
    return if (mask0 == 0xfffffff7.toInt()) {
      // All the mask's bits are 1 except for the callbacks. See above.
      AdResponseModel(
          id = id ?: throw Util.missingProperty("id", "suggestionId", reader),
          pages = pages ?: throw Util.missingProperty("pages", "pages", reader),
          rewardPages = rewardPages ?: throw Util.missingProperty("rewardPages", "rewardPages",
          reader),
          callbacks = callbacks
      )
    } else {
      // The callbacks were absent, so the synthetic constructor applies their default.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: AdResponseModel::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the constructor's parameter list: the four properties, then the mask,
      // then null for the DefaultConstructorMarker slot.
      localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "suggestionId", reader),
          pages ?: throw Util.missingProperty("pages", "pages", reader),
          rewardPages ?: throw Util.missingProperty("rewardPages", "rewardPages", reader),
          callbacks,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AdResponseModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("suggestionId")
    idAdapter.toJson(writer, value.id)
    writer.name("pages")
    pagesAdapter.toJson(writer, value.pages)
    writer.name("rewardPages")
    rewardPagesAdapter.toJson(writer, value.rewardPages)
    writer.name("callbacks")
    callbacksAdapter.toJson(writer, value.callbacks)
    writer.endObject()
  }

  /**
   * Capacity 37 is the exact length of the result: 21 characters for the prefix, 15 for
   * AdResponseModel and 1 for the closing bracket.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AdResponseModel").append(')') }
}
