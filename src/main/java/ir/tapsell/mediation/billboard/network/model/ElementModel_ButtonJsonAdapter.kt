/*
 * Converts between JSON objects and ElementModel.Button values with Moshi. The constructor asks
 * the Moshi instance for one delegate adapter per property type. fromJson reads each known key
 * into a local, rejects null for the non-null properties, and keeps a bit mask of which defaulted
 * properties were supplied. If all of them were supplied it calls the Kotlin constructor directly;
 * otherwise it calls the synthetic default-argument constructor through reflection and caches it
 * in a volatile field. toJson writes every property back under the same key names that fromJson
 * matches.
 */
package ir.tapsell.mediation.billboard.network.model

import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.GravityAlignment
import ir.tapsell.mediation.billboard.EllipsizeMode

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class ElementModel_ButtonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ElementModel.Button>() {
  /**
   * selectName returns the position of a key in this list, so the order here must match the branch
   * numbers in fromJson; reordering one without the other would send values to the wrong
   * properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position",
      "visibility", "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations", "text",
      "bgColor", "txtColor", "txtFontName", "txtAlignment", "txtSize", "txtMaxLines", "txtEllipsize",
      "removeFontPadding", "shape")

  /**
   * Shared by tag, text and txtFontName, so a change to this adapter affects all three keys.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")

  private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
      emptySet(), "position")

  private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
      emptySet(), "visibility")

  private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "appearTime")

  private val hideTimeAdapter: JsonAdapter<TriggerTime?> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "hideTime")

  private val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "mandatory")

  private val onClickAdapter: JsonAdapter<OnClick?> = moshi.adapter(OnClick::class.java,
      emptySet(), "onClick")

  private val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java),
      emptySet(), "appearAnimations")

  /**
   * Serves both bgColor and txtColor; its declared type is nullable, and neither key is
   * null-checked.
   */
  private val stringFormatAdapter: JsonAdapter<Color.Jsonized?> =
      moshi.adapter(Color.Jsonized::class.java, emptySet(), "backgroundColor")

  private val textAlignmentAdapter: JsonAdapter<GravityAlignment> =
      moshi.adapter(GravityAlignment::class.java, emptySet(), "textAlignment")

  private val textSizeAdapter: JsonAdapter<DimensionSize?> = moshi.adapter(DimensionSize::class.java,
      emptySet(), "textSize")

  /**
   * Uses the boxed Integer type so a JSON null can be held, matching the Int? parameter in the
   * reflective constructor signature.
   */
  private val nullalbeIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "textMaxLines")

  private val textEllipsizeAdapter: JsonAdapter<EllipsizeMode?> = moshi.adapter(EllipsizeMode::class.java,
      emptySet(), "textEllipsize")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "removeFontPadding")

  private val shapeAdapter: JsonAdapter<Shape> = moshi.adapter(Shape::class.java, emptySet(),
      "shape")

  /**
   * Filled on the first read that lacks a defaulted key. Concurrent first reads may each look it
   * up and write it; later reads reuse the stored value.
   */
  @Volatile
  private var constructorRef: Constructor<ElementModel.Button>? = null

  /**
   * Reads one object, checks non-null rules per key as it goes, then checks required keys after
   * endObject. Missing or null required values throw through Util. Unknown keys are skipped.
   */
  override fun fromJson(reader: JsonReader): ElementModel.Button? {
    var tag: String? = null
    var size: Size? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var appearAnimations: List<Animation>? = null
    var text: String? = null
    var backgroundColor: Color.Jsonized? = null
    var txtColor: Color.Jsonized? = null
    var txtFontName: String? = null
    var textAlignment: GravityAlignment? = null
    var textSize: DimensionSize? = null
    var textMaxLines: Int? = null
    var textEllipsize: EllipsizeMode? = null
    var removeFontPadding: Boolean? = null
    var shape: Shape? = null
    // All bits start set. A cleared bit at position i means constructor parameter i was present in
    // the JSON, because each branch clears the bit matching its parameter index (size 1, position
    // 2, appearAnimations 8 up to shape 18).
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tag = stringAdapter.fromJson(reader)
          if (tag == null) {
            throw Util.unexpectedNull("tag", "tag", reader)
          }
        }
        1 -> {
          size = sizeAdapter.fromJson(reader)
          if (size == null) {
            throw Util.unexpectedNull("size", "size", reader)
          }
          // Cleared only after the null check passes, so a cleared bit for a non-null property
          // always means a real value is held.
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          position = positionAdapter.fromJson(reader)
          if (position == null) {
            throw Util.unexpectedNull("position", "position", reader)
          }
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          visibility = visibilityAdapter.fromJson(reader)
          if (visibility == null) {
            throw Util.unexpectedNull("visibility", "visibility", reader)
          }
        }
        4 -> {
          appearTime = appearTimeAdapter.fromJson(reader)
          if (appearTime == null) {
            throw Util.unexpectedNull("appearTime", "appearTime", reader)
          }
        }
        // hideTime has no mask bit and no null check, so an absent key and an explicit null both
        // pass null to the constructor.
        5 -> {
          hideTime = hideTimeAdapter.fromJson(reader)
        }

        6 -> {
          mandatory = mandatoryAdapter.fromJson(reader)
          if (mandatory == null) {
            throw Util.unexpectedNull("mandatory", "mandatory", reader)
          }
        }
        7 -> {
          onClick = onClickAdapter.fromJson(reader)
          if (onClick == null) {
            throw Util.unexpectedNull("onClick", "onClick", reader)
          }
        }
        8 -> {
          appearAnimations = appearAnimationsAdapter.fromJson(reader)
          if (appearAnimations == null) {
            throw Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
          }
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          text = stringAdapter.fromJson(reader)
          if (text == null) {
            throw Util.unexpectedNull("text", "text", reader)
          }
          mask = mask and 0xfffffdff.toInt()
        }
        // An explicit JSON null still clears the bit, so the constructor gets null here instead of
        // its default value; only a missing key falls back to the default.
        10 -> {
          backgroundColor = stringFormatAdapter.fromJson(reader)
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          txtColor = stringFormatAdapter.fromJson(reader)
          mask = mask and 0xfffff7ff.toInt()
        }
        12 -> {
          txtFontName = stringAdapter.fromJson(reader)
          if (txtFontName == null) {
            throw Util.unexpectedNull("textFontName", "txtFontName", reader)
          }
          mask = mask and 0xffffefff.toInt()
        }
        13 -> {
          textAlignment = textAlignmentAdapter.fromJson(reader)
          if (textAlignment == null) {
            throw Util.unexpectedNull("textAlignment", "txtAlignment", reader)
          }
          mask = mask and 0xffffdfff.toInt()
        }
        14 -> {
          textSize = textSizeAdapter.fromJson(reader)
          mask = mask and 0xffffbfff.toInt()
        }
        15 -> {
          // Like the other nullable keys from 14 to 18, a present null counts as supplied and
          // overrides the parameter default.
          textMaxLines = nullalbeIntAdapter.fromJson(reader)
          mask = mask and 0xffff7fff.toInt()
        }
        16 -> {
          textEllipsize = textEllipsizeAdapter.fromJson(reader)
          mask = mask and 0xfffeffff.toInt()
        }
        17 -> {
          removeFontPadding = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffdffff.toInt()
        }
        18 -> {
          shape = shapeAdapter.fromJson(reader)
          mask = mask and 0xfffbffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName followed by skipValue drops both halves of an unknown pair, so the loop stays
          // aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfff800f9 is -1 with exactly bits 1, 2 and 8 to 18 cleared, meaning all thirteen defaulted
    // keys were read. If only "shape" is missing, bit 18 stays set and the mask is 0xfffc00f9,
    // which takes the reflective path. The casts below rely on the bit having been cleared only
    // after a null check.
    if (mask == 0xfff800f9.toInt()) {
      // Every parameter with a default value was present, so the constructor is called directly
      @Suppress("UNCHECKED_CAST")
      return ElementModel.Button(
        tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
        size = size as Size,
        position = position as Position,
        visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
        appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
        hideTime = hideTime,
        mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
        onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
        appearAnimations = appearAnimations as List<Animation>,
        text = text as String,
        bgColor = backgroundColor,
        txtColor = txtColor,
        txtFontName = txtFontName as String,
        txtAlignment = textAlignment as GravityAlignment,
        txtSize = textSize,
        txtMaxLines = textMaxLines,
        txtEllipsize = textEllipsize,
        removeFontPadding = removeFontPadding,
        shape = shape
      )
    } else {
      // The lookup lists the 19 property types in constructor order, then an Int for the mask and
      // the default-constructor marker, which is the shape of the Kotlin default-argument
      // constructor. mandatory is the primitive boolean, while txtMaxLines and removeFontPadding
      // are boxed to match nullable parameters.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ElementModel.Button> = this.constructorRef ?:
          ElementModel.Button::class.java.getDeclaredConstructor(String::class.java, Size::class.java,
          Position::class.java, Visibility::class.java, TriggerTime::class.java,
          TriggerTime::class.java, Boolean::class.javaPrimitiveType, OnClick::class.java, List::class.java,
          String::class.java, Color.Jsonized::class.java, Color.Jsonized::class.java, String::class.java,
          GravityAlignment::class.java, DimensionSize::class.java, Int::class.javaObjectType,
          EllipsizeMode::class.java, Boolean::class.javaObjectType, Shape::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Arguments follow the order of the getDeclaredConstructor call. The mask tells the
      // constructor which positions still hold their set bit and so need defaults; the trailing
      // null fills the marker slot. Unsupplied defaulted values are passed as null and are not
      // used for those positions.
      return localConstructor.newInstance(
          tag ?: throw Util.missingProperty("tag", "tag", reader),
          size,
          position,
          visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
          appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTime,
          mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          appearAnimations,
          text,
          backgroundColor,
          txtColor,
          txtFontName,
          textAlignment,
          textSize,
          textMaxLines,
          textEllipsize,
          removeFontPadding,
          shape,
          mask,
          null
      )
    }
  }

  /**
   * Writes all 19 keys in a fixed order, using the JSON names from options (for example bgColor
   * and txtAlignment), so the output can be read back by fromJson. A null button is rejected
   * rather than written.
   */
  override fun toJson(writer: JsonWriter, value: ElementModel.Button?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Nullable properties are passed to their adapters as they are; whether a null value appears
    // in the output is up to those adapters and the writer.
    writer.beginObject()
    writer.name("tag")
    stringAdapter.toJson(writer, value.tag)
    writer.name("size")
    sizeAdapter.toJson(writer, value.size)
    writer.name("position")
    positionAdapter.toJson(writer, value.position)
    writer.name("visibility")
    visibilityAdapter.toJson(writer, value.visibility)
    writer.name("appearTime")
    appearTimeAdapter.toJson(writer, value.appearTime)
    writer.name("hideTime")
    hideTimeAdapter.toJson(writer, value.hideTime)
    writer.name("mandatory")
    mandatoryAdapter.toJson(writer, value.mandatory)
    writer.name("onClick")
    onClickAdapter.toJson(writer, value.onClick)
    writer.name("appearAnimations")
    appearAnimationsAdapter.toJson(writer, value.appearAnimations)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("bgColor")
    stringFormatAdapter.toJson(writer, value.bgColor)
    writer.name("txtColor")
    stringFormatAdapter.toJson(writer, value.txtColor)
    writer.name("txtFontName")
    stringAdapter.toJson(writer, value.txtFontName)
    writer.name("txtAlignment")
    textAlignmentAdapter.toJson(writer, value.txtAlignment)
    writer.name("txtSize")
    textSizeAdapter.toJson(writer, value.txtSize)
    writer.name("txtMaxLines")
    nullalbeIntAdapter.toJson(writer, value.txtMaxLines)
    writer.name("txtEllipsize")
    textEllipsizeAdapter.toJson(writer, value.txtEllipsize)
    writer.name("removeFontPadding")
    nullableBooleanAdapter.toJson(writer, value.removeFontPadding)
    writer.name("shape")
    shapeAdapter.toJson(writer, value.shape)
    writer.endObject()
  }

  /**
   * The capacity 41 is the exact result length: 21 characters of "GeneratedJsonAdapter(", 19 of
   * "ElementModel.Button" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ElementModel.Button").append(')')
  }
}
