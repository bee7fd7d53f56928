/*
 * Converts between JSON objects and ElementModel.DeviceBackButton with Moshi. fromJson reads keys
 * in any order and matches each against options, so the returned index picks the child adapter
 * that parses the value. It throws on explicit nulls for non-null properties and clears a mask bit
 * for each defaulted property it sees. When all six defaulted properties were read, it calls the
 * primary constructor directly; otherwise it finds, caches and calls the constructor that takes
 * the mask, so that absent properties get their Kotlin defaults. toJson writes all twelve keys in
 * a fixed order through the same child adapters.
 */
package ir.tapsell.mediation.billboard.network.model

import ir.tapsell.mediation.billboard.MoshiAdapters
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Adapter for [ElementModel.DeviceBackButton].
 *
 */
class ElementModel_DeviceBackButtonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ElementModel.DeviceBackButton>() {
    /**
     * JSON keys in the order selectName numbers them. The position of a name here is the branch
     * index in fromJson, so inserting or reordering names without renumbering the branches sends
     * values to the wrong properties.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "tag", "size", "position", "visibility", "appearTime", "hideTime",
        "mandatory",
        "onClick", "text",
        "bgColor", "txtColor", "txtFontName"
    )

    /**
     * One adapter serves tag, text and txtFontName alike; fromJson makes the null check for each
     * of them.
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

    @JvmField
    val hideTimeAdapter: JsonAdapter<TriggerTime> = MoshiAdapters.adapter(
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
     * One adapter serves both bgColor and txtColor. Neither branch checks for null, so an explicit
     * JSON null is kept as null.
     */
    @JvmField
    val colorAdapter: JsonAdapter<Color.Jsonized> = MoshiAdapters.adapter(
        moshi, Color.Jsonized::class.java, "backgroundColor", "moshi.adapter(Color.Json\u2026Set(), \"backgroundColor\")"
    )

    /**
     * Holds the constructor that takes the trailing mask int and the default-constructor marker.
     * It is looked up on the first decode that lacks a defaulted property and reused afterwards,
     * and it is volatile so a value stored by one thread is visible to others.
     */
    @Volatile
    @JvmField
    var constructorRef: Constructor<ElementModel.DeviceBackButton>? = null

    override fun fromJson(reader: JsonReader): ElementModel.DeviceBackButton {
        // Every bit starts set. Reading size, position, text, bgColor, txtColor or txtFontName
        // clears the bit matching that property's constructor position (1, 2, 8, 9, 10 or 11).
        // Bits still set at the end mark properties that take their defaults.
        var specifiedFields = -1
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var text: String? = null
        var bgColor: Color.Jsonized? = null
        var txtColor: Color.Jsonized? = null
        var txtFontName: String? = null

        reader.beginObject()
        // A repeated key overwrites the earlier value, and clearing a bit twice has no further
        // effect.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tag = stringAdapter.fromJson(reader)
                    // tag has no default, so it gets no bit; its absence is caught only after the
                    // loop.
                    if (tag == null) throw Util.unexpectedNull("tag", "tag", reader)
                }
                1 -> {
                    size = sizeAdapter.fromJson(reader)
                    if (size == null) throw Util.unexpectedNull("size", "size", reader)
                    specifiedFields = specifiedFields and (0x00000002).inv()
                }
                2 -> {
                    position = positionAdapter.fromJson(reader)
                    if (position == null) throw Util.unexpectedNull("position", "position", reader)
                    specifiedFields = specifiedFields and (0x00000004).inv()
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
                // hideTime has no null check and no bit, so JSON null and a missing key both leave
                // it null.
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
                    text = stringAdapter.fromJson(reader)
                    if (text == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                    specifiedFields = specifiedFields and (0x00000100).inv()
                }
                9 -> {
                    bgColor = colorAdapter.fromJson(reader)
                    // There is no null check here. An explicit null still clears the bit, so the
                    // constructor receives null rather than the default bgColor.
                    specifiedFields = specifiedFields and (0x00000200).inv()
                }
                10 -> {
                    txtColor = colorAdapter.fromJson(reader)
                    specifiedFields = specifiedFields and (0x00000400).inv()
                }
                11 -> {
                    txtFontName = stringAdapter.fromJson(reader)
                    if (txtFontName == null) {
                        // The error names the property textFontName and the JSON key txtFontName.
                        throw Util.unexpectedNull("textFontName", "txtFontName", reader)
                    }
                    specifiedFields = specifiedFields and (0x00000800).inv()
                }
                -1 -> {
                    // For an unknown key, both the name and the value are skipped so the reader
                    // stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xFFFFF0F9 is -1 with bits 1, 2, 8, 9, 10 and 11 cleared, which happens only when every
        // defaulted key was read. For example, a body lacking bgColor leaves bit 9 set, giving
        // 0xFFFFF2F9, and takes the reflective branch.
        if (specifiedFields == 0xFFFFF0F9.toInt()) {
            if (tag == null) tag = throw Util.missingProperty("tag", "tag", reader)
            // Every property with a default was read here, so these were set
            size as Size
            position as Position
            if (visibility == null) {
                visibility = throw Util.missingProperty("visibility", "visibility", reader)
            }
            if (appearTime == null) {
                appearTime = throw Util.missingProperty("appearTime", "appearTime", reader)
            }
            if (mandatory == null) {
                mandatory = throw Util.missingProperty("mandatory", "mandatory", reader)
            }
            if (onClick == null) {
                onClick = throw Util.missingProperty("onClick", "onClick", reader)
            }
            text as String
            txtFontName as String
            // mandatory is passed by name; the other arguments stay positional in constructor
            // order.
            return ElementModel.DeviceBackButton(
                tag,
                size,
                position,
                visibility,
                appearTime,
                hideTime,
                mandatory = mandatory,
                onClick,
                text,
                bgColor,
                txtColor,
                txtFontName
            )
        } else {
            // The parameter types mirror the primary constructor, followed by the Int mask and the
            // marker type of Kotlin's synthetic defaults constructor. Any change to
            // DeviceBackButton's parameters must be repeated here, or getDeclaredConstructor
            // throws NoSuchMethodException.
            val localConstructor: Constructor<ElementModel.DeviceBackButton> = constructorRef
                ?: ElementModel.DeviceBackButton::class.java.getDeclaredConstructor(
                    String::class.java, Size::class.java, Position::class.java,
                    Visibility::class.java, TriggerTime::class.java,
                    TriggerTime::class.java, Boolean::class.javaPrimitiveType, OnClick::class.java,
                    String::class.java, Color.Jsonized::class.java, Color.Jsonized::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // size and position are not checked here. When absent they stay null, and their
            // still-set bits tell the constructor to use its defaults.
            if (tag == null) tag = throw Util.missingProperty("tag", "tag", reader)
            if (visibility == null) {
                visibility = throw Util.missingProperty("visibility", "visibility", reader)
            }
            if (appearTime == null) {
                appearTime = throw Util.missingProperty("appearTime", "appearTime", reader)
            }
            if (mandatory == null) {
                mandatory = throw Util.missingProperty("mandatory", "mandatory", reader)
            }
            if (onClick == null) {
                onClick = throw Util.missingProperty("onClick", "onClick", reader)
            }
            // specifiedFields goes in as the mask, and the final null fills the marker parameter.
            // Absent defaulted properties are passed as null and replaced by the constructor.
            return localConstructor.newInstance(
                tag,
                size,
                position,
                visibility,
                appearTime,
                hideTime,
                mandatory,
                onClick,
                text,
                bgColor,
                txtColor,
                txtFontName,
                specifiedFields,
                null
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null. The key is written even when hideTime,
     * bgColor or txtColor is null, and the child adapter decides how that null appears.
     */
    override fun toJson(writer: JsonWriter, value_: ElementModel.DeviceBackButton?) {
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
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("bgColor")
        colorAdapter.toJson(writer, value_.bgColor)
        writer.name("txtColor")
        colorAdapter.toJson(writer, value_.txtColor)
        writer.name("txtFontName")
        stringAdapter.toJson(writer, value_.txtFontName)
        writer.endObject()
    }

    /**
     * The capacity of 51 is the exact length: 21 characters for the prefix, 29 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(51) {
            append("GeneratedJsonAdapter(").append("ElementModel.DeviceBackButton").append(')')
        }
}
