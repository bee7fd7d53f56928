/*
 * Converts ElementModel.Rectangle to and from a JSON object with Moshi. Each property goes through
 * a child adapter that is fetched once from the Moshi instance when this adapter is built.
 * fromJson reads keys in any order into local nullable slots, throws on JSON null for properties
 * that must not be null, skips unknown keys, and reports required keys that never appeared once
 * the object has closed. A bit mask records which parameters with defaults were supplied: if all
 * were, the primary constructor runs; otherwise the synthetic defaults constructor is looked up,
 * cached in constructorRef and called with the mask. toJson writes every property under a fixed
 * key order.
 */
package ir.tapsell.mediation.billboard.network.model

import ir.tapsell.mediation.billboard.ad.Color.Jsonized
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.network.model.ElementModel.Rectangle
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ElementModel_RectangleJsonAdapter(moshi: Moshi) : JsonAdapter<Rectangle>() {
  /**
   * selectName returns a key's position in this list, so this order must match the numbered
   * branches in fromJson; it also matches the Rectangle constructor's parameter order, so a key's
   * index doubles as its mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position", "visibility",
      "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations", "backgroundColor",
      "shape")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "tag")

  private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(),
      "size")

  private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
      emptySet(), "position")

  private val visibilityAdapter: JsonAdapter<Visibility> =
      moshi.adapter(Visibility::class.java, emptySet(), "visibility")

  private val appearTimeAdapter: JsonAdapter<TriggerTime> =
      moshi.adapter(TriggerTime::class.java, emptySet(), "appearTime")

  /**
   * Same type as appearTimeAdapter but declared nullable, because hideTime may be null and a JSON
   * null for it is kept rather than rejected.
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

  private val backgroundColorAdapter: JsonAdapter<Jsonized> =
      moshi.adapter(Jsonized::class.java, emptySet(), "backgroundColor")

  private val shapeAdapter: JsonAdapter<Shape> = moshi.adapter(Shape::class.java, emptySet(),
      "shape")

  @Volatile
  private var constructorRef: Constructor<Rectangle>? = null

  /**
   * Capacity 44 is exactly the length of GeneratedJsonAdapter(ElementModel.Rectangle).
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ElementModel.Rectangle").append(')') }

  override fun fromJson(reader: JsonReader): Rectangle {
    var tag: String? = null
    var size: Size? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var appearAnimations: List<Animation>? = null
    var backgroundColor: Jsonized? = null
    var shape: Shape? = null
    // All bits start set, which tells the synthetic constructor to use the default for the
    // parameter at that bit index; only the branches for defaulted parameters clear a bit.
    var mask: Int = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key present with JSON null throws here at once, while an absent key leaves the slot
        // null and is reported by missingProperty after endObject.
        0 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
        1 -> size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size",
            reader)
        2 -> position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        3 -> visibility = visibilityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("visibility", "visibility", reader)
        4 -> appearTime = appearTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("appearTime", "appearTime", reader)
        // No null check, so an absent hideTime and an explicit null both end as null.
        5 -> hideTime = hideTimeAdapter.fromJson(reader)
        6 -> mandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "mandatory", "mandatory", reader)
        7 -> onClick =
            onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick", "onClick", reader)
        // Clears bit 8 so the parsed list replaces the constructor default; a repeated key clears
        // the same bit again and the last value read wins.
        8 -> {
          appearAnimations = animationListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
          // non-null annotated type so bump the mask here otherwise we miss it when constructing the object
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          backgroundColor = backgroundColorAdapter.fromJson(reader)
        }
        10 -> {
          // Bit 10 is cleared even when the value read is null, so an explicit null is passed to
          // the constructor instead of the default.
          shape = shapeAdapter.fromJson(reader)
          // Parameter has a default value, so clear its bit in the mask
          mask = mask and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffaff is -1 with bits 8 and 10 cleared, meaning both appearAnimations and shape were
    // read, which also makes the appearAnimations cast below non-null; a payload without shape
    // leaves 0xfffffeff and takes the reflective branch.
    if (mask == 0xfffffaff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ElementModel.Rectangle(
        tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
        size = size ?: throw Util.missingProperty("size", "size", reader),
        position = position ?: throw Util.missingProperty("position", "position", reader),
        visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
        appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
        hideTime = hideTime,
        mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
        onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
        appearAnimations = appearAnimations as List<Animation>,
        backgroundColor = backgroundColor,
        shape =shape
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: Rectangle::class.java.getDeclaredConstructor(
          String::class.java, Size::class.java, Position::class.java, Visibility::class.java,
          TriggerTime::class.java, TriggerTime::class.java, Boolean::class.javaPrimitiveType,
          OnClick::class.java, List::class.java, Jsonized::class.java, Shape::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the declared parameter order, then the mask and a null marker; each
      // parameter whose bit is still set gets its declared default, which is why appearAnimations
      // and shape may be passed as null here.
      return localConstructor.newInstance(
        tag ?: throw Util.missingProperty("tag", "tag", reader),
        size ?: throw Util.missingProperty("size", "size", reader),
        position ?: throw Util.missingProperty("position", "position", reader),
        visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
        appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
        hideTime,
        mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
        onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
        appearAnimations,
        backgroundColor,
        shape,
        mask,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null value is refused rather than written as JSON null; callers that need that must wrap
   * this adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: Rectangle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Keys are written in constructor order whether or not they were defaulted when the object was
    // read.
    writer.beginObject()
    writer.name("tag")
    stringAdapter.toJson(writer, value_.tag)
    writer.name("size")
    sizeAdapter.toJson(writer, value_.size)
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
    writer.name("backgroundColor")
    backgroundColorAdapter.toJson(writer, value_.backgroundColor)
    writer.name("shape")
    shapeAdapter.toJson(writer, value_.shape)
    writer.endObject()
  }
}
