/*
 * Converts between JSON objects and ElementModel.Image values with Moshi, using delegate adapters
 * that are built once from the Moshi instance given at construction. Reading matches each name
 * against a fixed options table and keeps each value in a local. An int bit mask records which of
 * the four properties that have defaults (appearAnimations, placeholder, shape, contentScale)
 * appeared. If all four appeared, the primary constructor builds the result; otherwise a defaults
 * constructor, found by reflection and cached in constructorCache, receives the mask so that
 * absent properties take their declared defaults. Writing goes through the same delegate adapters,
 * property by property, in options order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.ImageScaleType
import ir.tapsell.mediation.billboard.JsonWriters
import ir.tapsell.mediation.billboard.MoshiAdapters
import ir.tapsell.mediation.billboard.StringFormats
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only to build the delegate adapters at construction; after that, the
 * only mutable state is constructorCache.
 */
class ElementModel_ImageJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.Image>() {
    @Volatile
    @JvmField
    var constructorCache: Constructor<ElementModel.Image>? = null

    /**
     * The position of each name here is the index selectName returns, and fromJson's when branches
     * are keyed by those indexes, so inserting or moving a name shifts every later branch. The
     * names with defaults sit at 8, 10, 11 and 12, which are also their constructor parameter
     * positions and their mask bit numbers.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "tag",
        "size",
        "position",
        "visibility",
        "appearTime",
        "hideTime",
        "mandatory",
        "onClick",
        "appearAnimations",
        "url",
        "placeholder",
        "shape",
        "contentScale"
    )

    /**
     * Shared by tag and url; fromJson rejects a JSON null for both.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapter(
        moshi,
        String::class.java,
        "tag",
        "moshi.adapter(String::cl\u2026 emptySet(),\n      \"tag\")"
    )

    @JvmField
    val sizeAdapter: JsonAdapter<Size> = MoshiAdapters.adapter(
        moshi,
        Size::class.java,
        "size",
        "moshi.adapter(Size::clas\u2026java, emptySet(), \"size\")"
    )

    @JvmField
    val positionAdapter: JsonAdapter<Position> = MoshiAdapters.adapter(
        moshi,
        Position::class.java,
        "position",
        "moshi.adapter(Position::\u2026  emptySet(), \"position\")"
    )

    @JvmField
    val visibilityAdapter: JsonAdapter<Visibility> = MoshiAdapters.adapter(
        moshi,
        Visibility::class.java,
        "visibility",
        "moshi.adapter(Visibility\u2026emptySet(), \"visibility\")"
    )

    @JvmField
    val appearTimeAdapter: JsonAdapter<TriggerTime> = MoshiAdapters.adapter(
        moshi,
        TriggerTime::class.java,
        "appearTime",
        "moshi.adapter(TriggerTim\u2026emptySet(), \"appearTime\")"
    )

    /**
     * A second adapter of the same type as appearTimeAdapter; hideTime is the one TriggerTime
     * property whose JSON null is accepted when reading.
     */
    @JvmField
    val hideTimeAdapter: JsonAdapter<TriggerTime> = MoshiAdapters.adapter(
        moshi,
        TriggerTime::class.java,
        "hideTime",
        "moshi.adapter(TriggerTim\u2026, emptySet(), \"hideTime\")"
    )

    /**
     * Built for the primitive boolean type and used only for mandatory, whose JSON null fromJson
     * rejects.
     */
    @JvmField
    val booleanAdapter: JsonAdapter<Boolean> = MoshiAdapters.adapter(
        moshi,
        Boolean::class.javaPrimitiveType!!,
        "mandatory",
        "moshi.adapter(Boolean::c\u2026Set(),\n      \"mandatory\")"
    )

    @JvmField
    val onClickAdapter: JsonAdapter<OnClick> = MoshiAdapters.adapter(
        moshi,
        OnClick::class.java,
        "onClick",
        "moshi.adapter(OnClick::c\u2026tySet(),\n      \"onClick\")"
    )

    /**
     * Built on moshi with a parameterized List<Animation> type, because a plain class token cannot
     * carry the element type.
     */
    @JvmField
    val animationListAdapter: JsonAdapter<List<Animation>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Animation::class.java
        ), emptySet(), "appearAnimations"
    )

    /**
     * The results of placeholderAdapter, shapeAdapter and contentScaleAdapter are stored as
     * returned, null included, so these properties may be null in the result.
     */
    @JvmField
    val placeholderAdapter: JsonAdapter<Placeholder> = MoshiAdapters.adapter(
        moshi,
        Placeholder::class.java,
        "placeholder",
        "moshi.adapter(Placeholde\u2026mptySet(), \"placeholder\")"
    )

    @JvmField
    val shapeAdapter: JsonAdapter<Shape> = MoshiAdapters.adapter(
        moshi,
        Shape::class.java,
        "shape",
        "moshi.adapter(Shape::cla\u2026     emptySet(), \"shape\")"
    )

    @JvmField
    val contentScaleAdapter: JsonAdapter<ImageScaleType> = MoshiAdapters.adapter(
        moshi,
        ImageScaleType::class.java,
        "contentScale",
        "moshi.adapter(ContentSca\u2026ptySet(), \"contentScale\")"
    )

    /**
     * Throws Util.unexpectedNull when a non-null property is present as JSON null, and
     * Util.missingProperty when a required property never appears. hideTime, placeholder, shape
     * and contentScale may be null or absent; appearAnimations may be absent but not null.
     */
    override fun fromJson(reader: JsonReader): ElementModel.Image {
        reader.beginObject()
        // Each cleared bit marks a property with a default value that was present in the JSON
        var mask = -1
        // Locals start null so that absence can be told apart from a read value. After the loop,
        // null means the name never appeared, except for the nullable properties, where it may
        // also mean an explicit JSON null.
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var appearAnimations: List<Animation>? = null
        var url: String? = null
        var placeholder: Placeholder? = null
        var shape: Shape? = null
        var contentScale: ImageScaleType? = null
        while (reader.hasNext()) {
            // selectName matches and consumes the next name against options in one step; -1 means
            // the name is not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown name is skipped together with its value, so extra fields in the
                    // payload are ignored instead of failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> tag = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tag", "tag", reader)
                1 -> size = sizeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("size", "size", reader)
                2 -> position = positionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("position", "position", reader)
                3 -> visibility = visibilityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("visibility", "visibility", reader)
                4 -> appearTime = appearTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("appearTime", "appearTime", reader)
                // No null check: an explicit null and an absent hideTime both leave it null.
                5 -> hideTime = hideTimeAdapter.fromJson(reader)
                6 -> mandatory = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mandatory", "mandatory", reader)
                7 -> onClick = onClickAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("onClick", "onClick", reader)
                8 -> {
                    appearAnimations = animationListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
                    // Clears bit 8 (256), matching appearAnimations' parameter position 8, so the
                    // defaults constructor uses the read list instead of its default.
                    mask = mask and 256.inv()
                }
                // url has no mask bit, so it is required: if it is absent, the missingProperty
                // check below throws.
                9 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
                10 -> {
                    placeholder = placeholderAdapter.fromJson(reader)
                    // Bit 10 is cleared even when the value read is null, so an explicit JSON null
                    // replaces the default with null, while an absent name keeps the default.
                    mask = mask and 1024.inv()
                }
                11 -> {
                    shape = shapeAdapter.fromJson(reader)
                    // Bit 11 (2048); as with placeholder, an explicit null replaces the default.
                    mask = mask and 2048.inv()
                }
                12 -> {
                    contentScale = contentScaleAdapter.fromJson(reader)
                    // Bit 12 (4096), the last defaultable parameter.
                    mask = mask and 4096.inv()
                }
            }
        }
        // Consumes the closing brace, so the reader ends positioned after this object before the
        // result is built.
        reader.endObject()
        // All properties with defaults were present, so the primary constructor is used directly
        if (mask == -7425) {
            // -7425 is -1 with bits 256, 1024, 2048 and 4096 cleared (their sum is 7424), meaning
            // all four defaultable names were read. The cast of appearAnimations cannot fail here,
            // because bit 8 is cleared only after a non-null list was stored.
            return ElementModel.Image(
                tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                size = size ?: throw Util.missingProperty("size", "size", reader),
                position = position ?: throw Util.missingProperty("position", "position", reader),
                visibility = visibility ?: throw Util.missingProperty(
                    "visibility",
                    "visibility",
                    reader
                ),
                appearTime = appearTime ?: throw Util.missingProperty(
                    "appearTime",
                    "appearTime",
                    reader
                ),
                hideTime = hideTime,
                mandatory = mandatory
                    ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                appearAnimations = appearAnimations as List<Animation>,
                url = url ?: throw Util.missingProperty("url", "url", reader),
                placeholder = placeholder,
                shape = shape,
                contentScale = contentScale
            )
        }
        // Reads the field once into a local, so the rest of the method uses a single value even if
        // another thread writes the field meanwhile.
        var constructorCache = this.constructorCache
        if (constructorCache == null) {
            // The lookup lists the thirteen property types in constructor order, then int for the
            // mask and the marker class. This list must track the primary constructor's
            // parameters, or getDeclaredConstructor throws NoSuchMethodException.
            constructorCache = ElementModel.Image::class.java.getDeclaredConstructor(
                String::class.java,
                Size::class.java,
                Position::class.java,
                Visibility::class.java,
                TriggerTime::class.java,
                TriggerTime::class.java,
                Boolean::class.javaPrimitiveType,
                OnClick::class.java,
                List::class.java,
                String::class.java,
                Placeholder::class.java,
                Shape::class.java,
                ImageScaleType::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorCache = constructorCache
        }
        // Parameters whose mask bit is still set get their declared default, and the null passed
        // for them is ignored. For example, JSON with appearAnimations but none of the other three
        // leaves mask = -1 & ~256 = -257, so placeholder, shape and contentScale take their
        // defaults. The final null fills the marker parameter.
        return constructorCache.newInstance(
            tag ?: throw Util.missingProperty("tag", "tag", reader),
            size ?: throw Util.missingProperty("size", "size", reader),
            position ?: throw Util.missingProperty("position", "position", reader),
            visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
            appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
            hideTime,
            mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
            onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
            appearAnimations,
            url ?: throw Util.missingProperty("url", "url", reader),
            placeholder,
            shape,
            contentScale,
            mask,
            null
        )
    }

    /**
     * A null value raises NullPointerException, so writing null needs this adapter wrapped with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, image: ElementModel.Image?) {
        if (image == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, image.tag)
        writer.name("size")
        sizeAdapter.toJson(writer, image.size)
        writer.name("position")
        positionAdapter.toJson(writer, image.position)
        writer.name("visibility")
        visibilityAdapter.toJson(writer, image.visibility)
        writer.name("appearTime")
        appearTimeAdapter.toJson(writer, image.appearTime)
        writer.name("hideTime")
        hideTimeAdapter.toJson(writer, image.hideTime)
        writer.name("mandatory")
        // No writer.name("onClick") call comes before the onClick value on the next line; the
        // "onClick" string passed to this helper is the only place that key appears in this
        // method.
        JsonWriters.writeNonNull(image.mandatory, booleanAdapter, writer, "onClick")
        onClickAdapter.toJson(writer, image.onClick)
        writer.name("appearAnimations")
        animationListAdapter.toJson(writer, image.appearAnimations)
        writer.name("url")
        stringAdapter.toJson(writer, image.url)
        writer.name("placeholder")
        placeholderAdapter.toJson(writer, image.placeholder)
        writer.name("shape")
        shapeAdapter.toJson(writer, image.shape)
        writer.name("contentScale")
        contentScaleAdapter.toJson(writer, image.contentScale)
        writer.endObject()
    }

    /**
     * 40 is the character count of the label string passed with it.
     */
    override fun toString(): String {
        return StringFormats.build(
            40,
            "GeneratedJsonAdapter(ElementModel.Image)",
            "StringBuilder(capacity).\u2026builderAction).toString()"
        )
    }
}
