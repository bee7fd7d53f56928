/*
 * Converts between JSON objects and ElementModel.Icon with Moshi. fromJson walks the object once
 * and uses the index selectName returns to choose a child adapter. It throws on explicit nulls for
 * non-null properties and clears a mask bit for each of the four defaulted properties it sees. If
 * all four were present, the primary constructor is called directly; otherwise a cached reflective
 * constructor receives the mask so that missing ones take their defaults. toJson writes all
 * fourteen keys in a fixed order with the same adapters.
 */
package ir.tapsell.mediation.billboard.network.model

import ir.tapsell.mediation.billboard.MoshiAdapters
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Adapter for [ElementModel.Icon].
 *
 */
class ElementModel_IconJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ElementModel.Icon>() {
    /**
     * The index of a name in this list is its branch number in fromJson and also the constructor
     * position of that property, so each mask bit equals its key's index here. Reordering the
     * names breaks both the branches and the bits.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "tag", "size", "position", "visibility", "appearTime", "hideTime", "mandatory",
        "onClick",
        "appearAnimations", "name", "secondaryName", "color", "backgroundColor", "shape"
    )

    /**
     * Used for both tag and name, each of which is rejected in fromJson when null.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapter(
        moshi, String::class.java, "tag", "moshi.adapter(String::cl\u2026 emptySet(),\n      \"tag\")"
    )

    @JvmField
    val sizeAdapter: JsonAdapter<Size> = MoshiAdapters.adapter(
        moshi, Size::class.java, "size", "moshi.adapter(Size::clas\u2026java, emptySet(), \"size\")"
    )

    @JvmField
    val positionAdapter: JsonAdapter<Position> = MoshiAdapters.adapter(
        moshi, Position::class.java, "position", "moshi.adapter(Position::\u2026  emptySet(), \"position\")"
    )

    @JvmField
    val visibilityAdapter: JsonAdapter<Visibility> = MoshiAdapters.adapter(
        moshi, Visibility::class.java, "visibility", "moshi.adapter(Visibility\u2026emptySet(), \"visibility\")"
    )

    @JvmField
    val appearTimeAdapter: JsonAdapter<TriggerTime> = MoshiAdapters.adapter(
        moshi, TriggerTime::class.java, "appearTime", "moshi.adapter(TriggerTim\u2026emptySet(), \"appearTime\")"
    )

    /**
     * This adapter is typed nullable: hideTime accepts JSON null and has no default bit.
     */
    @JvmField
    val hideTimeAdapter: JsonAdapter<TriggerTime?> = MoshiAdapters.adapter(
        moshi, TriggerTime::class.java, "hideTime", "moshi.adapter(TriggerTim\u2026, emptySet(), \"hideTime\")"
    )

    @JvmField
    val booleanAdapter: JsonAdapter<Boolean> = MoshiAdapters.adapter(
        moshi, Boolean::class.java, "mandatory", "moshi.adapter(Boolean::c\u2026Set(),\n      \"mandatory\")"
    )

    @JvmField
    val onClickAdapter: JsonAdapter<OnClick> = MoshiAdapters.adapter(
        moshi, OnClick::class.java, "onClick", "moshi.adapter(OnClick::c\u2026tySet(),\n      \"onClick\")"
    )

    /**
     * Built directly from moshi with a parameterized List<Animation> type, because a plain class
     * token cannot carry the element type.
     */
    @JvmField
    val appearAnimationsAdapter: JsonAdapter<List<Animation>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Animation::class.java), emptySet(),
        "appearAnimations",
    )

    /**
     * A separate nullable String adapter, so secondaryName may be null while tag and name are not.
     */
    @JvmField
    val secondaryNameAdapter: JsonAdapter<String?> = MoshiAdapters.adapter(
        moshi, String::class.java, "secondaryName", "moshi.adapter(String::cl\u2026tySet(), \"secondaryName\")"
    )

    /**
     * Shared by color and backgroundColor; neither property is null-checked when read.
     */
    @JvmField
    val colorAdapter: JsonAdapter<Color.Jsonized?> = MoshiAdapters.adapter(
        moshi, Color.Jsonized::class.java, "color", "moshi.adapter(Color.Json\u2026ava, emptySet(), \"color\")"
    )

    @JvmField
    val shapeAdapter: JsonAdapter<Shape?> = MoshiAdapters.adapter(
        moshi, Shape::class.java, "shape", "moshi.adapter(Shape::cla\u2026     emptySet(), \"shape\")"
    )

    /**
     * Holds the mask-taking constructor, looked up on the first decode that lacks a defaulted
     * property and reused afterwards. It is volatile so a value stored by one thread is visible to
     * others.
     */
    @Volatile
    @JvmField
    var constructorRef: Constructor<ElementModel.Icon>? = null

    override fun fromJson(reader: JsonReader): ElementModel.Icon {
        // All bits start set. Reading appearAnimations, secondaryName, backgroundColor or shape
        // clears bit 8, 10, 12 or 13 respectively; bits left set mark properties that take their
        // defaults.
        var specifiedFields = -1
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var appearAnimations: List<Animation>? = null
        var name: String? = null
        var secondaryName: String? = null
        var color: Color.Jsonized? = null
        var backgroundColor: Color.Jsonized? = null
        var shape: Shape? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tag = stringAdapter.fromJson(reader)
                    if (tag == null) throw Util.unexpectedNull("tag", "tag", reader)
                }
                1 -> {
                    size = sizeAdapter.fromJson(reader)
                    // For Icon, size and position have no default, so they get no bit and are
                    // checked after the loop.
                    if (size == null) throw Util.unexpectedNull("size", "size", reader)
                }
                2 -> {
                    position = positionAdapter.fromJson(reader)
                    if (position == null) throw Util.unexpectedNull("position", "position", reader)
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
                // No null check and no bit, so a JSON null and a missing hideTime both give null.
                5 -> hideTime = hideTimeAdapter.fromJson(reader)
                6 -> {
                    mandatory = booleanAdapter.fromJson(reader)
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
                        throw Util.unexpectedNull(
                            "appearAnimations", "appearAnimations", reader
                        )
                    }
                    // Only a non-null list reaches this line, which is why the fast path may cast
                    // appearAnimations.
                    specifiedFields = specifiedFields and (0x00000100).inv()
                }
                9 -> {
                    name = stringAdapter.fromJson(reader)
                    // name is required and has no default, so no bit is cleared.
                    if (name == null) throw Util.unexpectedNull("name", "name", reader)
                }
                10 -> {
                    secondaryName = secondaryNameAdapter.fromJson(reader)
                    // An explicit null also clears the bit, so null is passed instead of the
                    // default secondaryName.
                    specifiedFields = specifiedFields and (0x00000400).inv()
                }
                // color is nullable and has no default: there is no null check and no bit, so it
                // is null when absent.
                11 -> color = colorAdapter.fromJson(reader)
                12 -> {
                    backgroundColor = colorAdapter.fromJson(reader)
                    specifiedFields = specifiedFields and (0x00001000).inv()
                }
                13 -> {
                    shape = shapeAdapter.fromJson(reader)
                    specifiedFields = specifiedFields and (0x00002000).inv()
                }
                -1 -> {
                    // For an unknown key, both the name and the value are skipped so the next
                    // iteration starts on a key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFCAFF is -1 with bits 8, 10, 12 and 13 cleared. For example, an icon without shape
        // leaves bit 13 set, so the mask is 0xFFFFEAFF and decoding takes the reflective branch
        // with shape defaulted.
        if (specifiedFields == 0xFFFFCAFF.toInt()) {
            // Required properties still throw here, because reaching this branch only proves the
            // defaulted ones were read.
            if (tag == null) tag = throw Util.missingProperty("tag", "tag", reader)
            if (size == null) size = throw Util.missingProperty("size", "size", reader)
            if (position == null) position = throw Util.missingProperty("position", "position", reader)
            if (visibility == null) {
                visibility = throw Util.missingProperty("visibility", "visibility", reader)
            }
            if (appearTime == null) {
                appearTime = throw Util.missingProperty("appearTime", "appearTime", reader)
            }
            if (mandatory == null) mandatory = throw Util.missingProperty("mandatory", "mandatory", reader)
            if (onClick == null) onClick = throw Util.missingProperty("onClick", "onClick", reader)
            // Every property with a default was read here, so this was set
            appearAnimations as List<Animation>
            if (name == null) name = throw Util.missingProperty("name", "name", reader)
            // secondaryName, backgroundColor and shape may be null here if the JSON held explicit
            // nulls for them.
            return ElementModel.Icon(
                tag,
                size,
                position,
                visibility,
                appearTime,
                hideTime,
                mandatory = mandatory,
                onClick,
                appearAnimations,
                name = name,
                secondaryName,
                color,
                backgroundColor,
                shape
            )
        } else {
            // The parameter types match the primary constructor, with List as its raw class, then
            // the Int mask and the default-constructor marker type. A mismatch with Icon's
            // parameters makes getDeclaredConstructor throw NoSuchMethodException.
            val localConstructor: Constructor<ElementModel.Icon> = constructorRef ?: ElementModel.Icon::class.java.getDeclaredConstructor(
                String::class.java, Size::class.java, Position::class.java, Visibility::class.java,
                TriggerTime::class.java, TriggerTime::class.java, Boolean::class.javaPrimitiveType, OnClick::class.java, List::class.java,
                String::class.java, String::class.java, Color.Jsonized::class.java,
                Color.Jsonized::class.java, Shape::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // size and position are checked here as well, since they have no defaults.
            // appearAnimations, secondaryName, backgroundColor and shape are left to the mask.
            if (tag == null) tag = throw Util.missingProperty("tag", "tag", reader)
            if (size == null) size = throw Util.missingProperty("size", "size", reader)
            if (position == null) position = throw Util.missingProperty("position", "position", reader)
            if (visibility == null) {
                visibility = throw Util.missingProperty("visibility", "visibility", reader)
            }
            if (appearTime == null) {
                appearTime = throw Util.missingProperty("appearTime", "appearTime", reader)
            }
            if (mandatory == null) {
                mandatory = throw Util.missingProperty("mandatory", "mandatory", reader)
            }
            if (onClick == null) onClick = throw Util.missingProperty("onClick", "onClick", reader)
            if (name == null) name = throw Util.missingProperty("name", "name", reader)
            // Absent defaulted properties arrive as null, and the constructor substitutes defaults
            // wherever their bit is still set. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                tag,
                size,
                position,
                visibility,
                appearTime,
                hideTime,
                mandatory,
                onClick,
                appearAnimations,
                name,
                secondaryName,
                color,
                backgroundColor,
                shape,
                specifiedFields,
                null,
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null; wrapping with Moshi's nullSafe handles
     * null before this method is reached.
     */
    override fun toJson(writer: JsonWriter, value_: ElementModel.Icon?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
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
        appearAnimationsAdapter.toJson(writer, value_.appearAnimations)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("secondaryName")
        secondaryNameAdapter.toJson(writer, value_.secondaryName)
        writer.name("color")
        colorAdapter.toJson(writer, value_.color)
        writer.name("backgroundColor")
        colorAdapter.toJson(writer, value_.backgroundColor)
        writer.name("shape")
        shapeAdapter.toJson(writer, value_.shape)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 39 is the exact length: 21 characters for the prefix, 17 for the class
        // name and 1 for the closing parenthesis.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("ElementModel.Icon").append(')')
        }
    }
}
