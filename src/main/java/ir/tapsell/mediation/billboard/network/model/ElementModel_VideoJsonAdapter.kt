/*
 * Reads and writes ElementModel.Video as a JSON object through Moshi, with one child adapter per
 * property type. The string adapter serves both tag and url, and the boolean adapter serves
 * mandatory and both keep flags. fromJson gathers keys in any order, throws on JSON null for
 * properties that must not be null, skips unknown keys, and checks for absent required keys once
 * the object has closed. Four parameters with defaults are tracked in a bit mask: if all four
 * arrived the primary constructor runs; otherwise the synthetic defaults constructor is looked up,
 * cached in constructorRef and called with the mask. toJson emits all fourteen keys.
 */
package ir.tapsell.mediation.billboard.network.model

import ir.tapsell.mediation.billboard.ad.Color.Jsonized
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.network.model.ElementModel.Video
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ElementModel_VideoJsonAdapter(moshi: Moshi) : JsonAdapter<Video>() {
  /**
   * Indices 0 to 13 here drive the when branches in fromJson and follow the Video constructor's
   * parameter order, so a key's index is also its mask bit; reordering this list without
   * reordering both breaks decoding.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "position", "visibility",
      "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations", "size",
      "shutterBackgroundColor", "keepShutterOnVideoRender", "keepContentOnPlayerReset", "url",
      "placeholder")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "tag")

  private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
      emptySet(), "position")

  private val visibilityAdapter: JsonAdapter<Visibility> =
      moshi.adapter(Visibility::class.java, emptySet(), "visibility")

  private val appearTimeAdapter: JsonAdapter<TriggerTime> =
      moshi.adapter(TriggerTime::class.java, emptySet(), "appearTime")

  /**
   * Declared nullable, unlike appearTimeAdapter, because a JSON null for hideTime is stored rather
   * than rejected.
   */
  private val hideTimeAdapter: JsonAdapter<TriggerTime?> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "hideTime")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "mandatory")

  private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java,
      emptySet(), "onClick")

  private val animationListAdapter: JsonAdapter<List<Animation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java),
      emptySet(), "appearAnimations")

  private val mediaSizeAdapter: JsonAdapter<MediaSize> = moshi.adapter(MediaSize::class.java,
      emptySet(), "size")

  /**
   * Nullable, so a JSON null for the shutter colour is stored as null without an error.
   */
  private val shutterBackgroundColorAdapter: JsonAdapter<Jsonized?> =
      moshi.adapter(Jsonized::class.java, emptySet(), "shutterBackgroundColor")

  private val placeholderAdapter: JsonAdapter<Placeholder?> =
      moshi.adapter(Placeholder::class.java, emptySet(), "placeholder")

  @Volatile
  private var constructorRef: Constructor<Video>? = null

  /**
   * Capacity 40 is exactly the length of GeneratedJsonAdapter(ElementModel.Video).
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ElementModel.Video").append(')') }

  override fun fromJson(reader: JsonReader): Video {
    var tag: String? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var appearAnimations: List<Animation>? = null
    var size: MediaSize? = null
    var shutterBackgroundColor: Jsonized? = null
    // Starts as false rather than null, and its branch only ever assigns a non-null value, so the
    // !! in both construction paths cannot throw; if the key is absent, bit 10 stays set and the
    // constructor's own default replaces this false.
    var keepShutterOnVideoRender: Boolean? = false
    var keepContentOnPlayerReset: Boolean? = false
    var url: String? = null
    var placeholder: Placeholder? = null
    // Bit i set means the synthetic constructor uses the default for parameter i; only the
    // branches for appearAnimations, both keep flags and placeholder clear their bits.
    var mask: Int = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag",
            reader)
        1 -> position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        2 -> visibility = visibilityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("visibility", "visibility", reader)
        3 -> appearTime = appearTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("appearTime", "appearTime", reader)
        // No null check: a missing hideTime and an explicit JSON null both leave it null.
        4 -> hideTime = hideTimeAdapter.fromJson(reader)
        5 -> mandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory",
            "mandatory", reader)
        6 -> onClick =
            onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick", "onClick", reader)
        // Clears bit 7 so the parsed list overrides the default; a duplicate key clears the same
        // bit again and keeps the last list read.
        7 -> {
          appearAnimations = animationListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
          // non-null annotated type so bump the mask here otherwise we miss it when constructing the object
          mask = mask and 0xffffff7f.toInt()
        }
        // size has no mask bit, so if it never appears the missingProperty check after the object
        // closes throws.
        8 -> size = mediaSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size",
            "size", reader)
        9 -> {
          shutterBackgroundColor = shutterBackgroundColorAdapter.fromJson(reader)
        }
        // Clears bit 10; a JSON null is refused before the bit changes, so a cleared bit always
        // goes with a real boolean.
        10 -> {
          keepShutterOnVideoRender = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("keepShutterOnVideoRender", "keepShutterOnVideoRender", reader)
          // non-null annotated type so bump the mask here otherwise we miss it when constructing the object
          mask = mask and 0xfffffbff.toInt()
        }
        // Same handling as the previous flag, on bit 11.
        11 -> {
          keepContentOnPlayerReset = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("keepContentOnPlayerReset", "keepContentOnPlayerReset", reader)
          // non-null annotated type so bump the mask here otherwise we miss it when constructing the object
          mask = mask and 0xfffff7ff.toInt()
        }
        // Required like tag and shares the string adapter; the names passed to unexpectedNull keep
        // the error pointing at url.
        12 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        13 -> {
          // Bit 13 is cleared even when null is read, so an explicit JSON null overrides the
          // placeholder default.
          placeholder = placeholderAdapter.fromJson(reader)
          // Parameter has a default value, so clear its bit in the mask
          mask = mask and 0xffffdfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the whole unknown value, however deeply nested, before the next key is read.
          reader.skipValue()
        }
      }
    }
    // Presence checks for required keys run only after the object has been fully consumed.
    reader.endObject()
    // 0xffffd37f is -1 with bits 7, 10, 11 and 13 cleared, so it holds only when all four
    // defaulted keys appeared; a payload missing only keepContentOnPlayerReset leaves 0xffffdb7f
    // and goes to the reflective branch.
    if (mask == 0xffffd37f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ElementModel.Video(
        tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
        position = position ?: throw Util.missingProperty("position", "position", reader),
        visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
        appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
        hideTime = hideTime,
        mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
        onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
        appearAnimations = appearAnimations as List<Animation>,
        size = size ?: throw Util.missingProperty("size", "size", reader),
        shutterBackgroundColor = shutterBackgroundColor,
        keepShutterOnVideoRender = keepShutterOnVideoRender!!,
        keepContentOnPlayerReset = keepContentOnPlayerReset!!,
        url = url ?: throw Util.missingProperty("url", "url", reader),
        placeholder = placeholder
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: Video::class.java.getDeclaredConstructor(
          String::class.java, Position::class.java, Visibility::class.java, TriggerTime::class.java,
          TriggerTime::class.java, Boolean::class.javaPrimitiveType, OnClick::class.java,
          List::class.java, MediaSize::class.java, Jsonized::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, String::class.java, Placeholder::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Arguments follow the declared parameter order, then the mask and a null marker; each
      // parameter whose bit is still set receives its declared default in place of the value
      // passed, such as a null appearAnimations or placeholder.
      return localConstructor.newInstance(
        tag ?: throw Util.missingProperty("tag", "tag", reader),
        position ?: throw Util.missingProperty("position", "position", reader),
        visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
        appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
        hideTime,
        mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
        onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
        appearAnimations,
        size ?: throw Util.missingProperty("size", "size", reader),
        shutterBackgroundColor,
        keepShutterOnVideoRender!!,
        keepContentOnPlayerReset!!,
        url ?: throw Util.missingProperty("url", "url", reader),
        placeholder,
        mask,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Refuses null rather than writing JSON null; wrap this adapter with nullSafe to allow it.
   */
  override fun toJson(writer: JsonWriter, value_: Video?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every property is written, in constructor order, whether or not it was defaulted on the way
    // in.
    writer.beginObject()
    writer.name("tag")
    stringAdapter.toJson(writer, value_.tag)
    writer.name("position")
    positionAdapter.toJson(writer, value_.position)
    writer.name("visibility")
    visibilityAdapter.toJson(writer, value_.visibility)
    writer.name("appearTime")
    appearTimeAdapter.toJson(writer, value_.appearTime)
    writer.name("hideTime")
    hideTimeAdapter.toJson(writer, value_.hideTime)
    writer.name("mandatory")
    booleanAdapter.toJson(writer, value_.mandatory)
    writer.name("onClick")
    onClickAdapter.toJson(writer, value_.onClick)
    writer.name("appearAnimations")
    animationListAdapter.toJson(writer, value_.appearAnimations)
    writer.name("size")
    mediaSizeAdapter.toJson(writer, value_.size)
    writer.name("shutterBackgroundColor")
    shutterBackgroundColorAdapter.toJson(writer, value_.shutterBackgroundColor)
    writer.name("keepShutterOnVideoRender")
    booleanAdapter.toJson(writer, value_.keepShutterOnVideoRender)
    writer.name("keepContentOnPlayerReset")
    booleanAdapter.toJson(writer, value_.keepContentOnPlayerReset)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("placeholder")
    placeholderAdapter.toJson(writer, value_.placeholder)
    writer.endObject()
  }
}
