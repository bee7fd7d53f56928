/*
 * Converts between JSON objects and ElementModel.Progress values with Moshi, using delegate
 * adapters that are built once from the Moshi instance given at construction. fromJson matches
 * each name against a fixed options table and keeps each value in a local. An int mask records
 * which of the four properties with defaults (appearAnimations, indeterminate, horizontal, fill)
 * appeared. If all four appeared, the primary constructor is called; otherwise a defaults
 * constructor, found by reflection and cached in constructorCache, receives the mask so that
 * absent properties take their declared defaults. toJson writes the properties back through the
 * same adapters in options order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.JsonWriters
import ir.tapsell.mediation.billboard.MoshiAdapters
import ir.tapsell.mediation.billboard.StringFormats
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

import java.lang.reflect.Constructor

/**
 * Apart from constructorCache, all state (options and the delegate adapters) is fixed at
 * construction.
 */
class ElementModel_ProgressJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.Progress>() {
    @Volatile
    @JvmField
    var constructorCache: Constructor<ElementModel.Progress>? = null

    /**
     * Indexes here key fromJson's when branches. The defaultable names sit at 8, 11, 12 and 13,
     * equal to both their constructor parameter positions and their mask bit numbers, so adding or
     * moving a name means changing the branch numbers, the bits and the -14593 test together.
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
        "progressColor",
        "trackColor",
        "indeterminate",
        "horizontal",
        "fill"
    )

    /**
     * In this adapter it is used only for tag, which must be non-null.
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

    @JvmField
    val hideTimeAdapter: JsonAdapter<TriggerTime> = MoshiAdapters.adapter(
        moshi,
        TriggerTime::class.java,
        "hideTime",
        "moshi.adapter(TriggerTim\u2026, emptySet(), \"hideTime\")"
    )

    /**
     * A primitive boolean adapter shared by mandatory, indeterminate and horizontal; fromJson
     * rejects JSON null for each of them.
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
     * Parameterized List<Animation> type, because a plain class token cannot carry the element
     * type.
     */
    @JvmField
    val animationListAdapter: JsonAdapter<List<Animation>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Animation::class.java
        ), emptySet(), "appearAnimations"
    )

    /**
     * One adapter serves both progressColor and trackColor; neither is null-checked when read.
     */
    @JvmField
    val colorAdapter: JsonAdapter<Color.Jsonized> = MoshiAdapters.adapter(
        moshi,
        Color.Jsonized::class.java,
        "progressColor",
        "moshi.adapter(Color.Json\u2026tySet(), \"progressColor\")"
    )

    /**
     * Built on the boxed Boolean type, unlike booleanAdapter, matching fill's
     * Boolean::class.javaObjectType slot in the constructor lookup below.
     */
    @JvmField
    val fillAdapter: JsonAdapter<Boolean> = MoshiAdapters.adapter(
        moshi,
        Boolean::class.javaObjectType,
        "fill",
        "moshi.adapter(Boolean::c\u2026Type, emptySet(), \"fill\")"
    )

    /**
     * Throws unexpectedNull for a JSON null in a non-null property, and missingProperty for an
     * absent required one. hideTime, progressColor, trackColor and fill may be null or absent;
     * appearAnimations, indeterminate and horizontal may be absent but not null.
     */
    override fun fromJson(reader: JsonReader): ElementModel.Progress {
        // indeterminate and horizontal are primitive, so they start as false rather than null.
        // When their name is absent, this false is still passed to the defaults constructor but is
        // ignored there, because the mask bit stays set.
        var indeterminate = false
        reader.beginObject()
        var horizontal = false
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var appearAnimations: List<Animation>? = null
        var progressColor: Color.Jsonized? = null
        var trackColor: Color.Jsonized? = null
        var fill: Boolean? = null
        // Each cleared bit marks a property with a default value that was present in the JSON
        var mask = -1
        // Names may arrive in any order, and a repeated name overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown name and its value are both skipped, so extra payload fields do
                    // not fail the read.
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
                // No null check: an absent hideTime and a JSON null both leave it null.
                5 -> hideTime = hideTimeAdapter.fromJson(reader)
                6 -> mandatory = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mandatory", "mandatory", reader)
                7 -> onClick = onClickAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("onClick", "onClick", reader)
                8 -> {
                    appearAnimations = animationListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "appearAnimations",
                            "appearAnimations",
                            reader
                        )
                    // Clears bit 8 (256) only after a non-null list was stored.
                    mask = mask and 256.inv()
                }
                // No mask bit is cleared for progressColor or trackColor, so an absent name or a
                // JSON null both leave the local null, and that null is passed to whichever
                // constructor runs.
                9 -> progressColor = colorAdapter.fromJson(reader)
                10 -> trackColor = colorAdapter.fromJson(reader)
                11 -> {
                    indeterminate = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("indeterminate", "indeterminate", reader)
                    // Bit 11 (2048); reached only with a non-null value, so a present
                    // indeterminate always replaces the default.
                    mask = mask and 2048.inv()
                }
                12 -> {
                    horizontal = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("horizontal", "horizontal", reader)
                    // Bit 12 (4096), for horizontal, following the same rule as indeterminate.
                    mask = mask and 4096.inv()
                }
                13 -> {
                    // fill accepts JSON null, and bit 13 (8192) is cleared either way, so an
                    // explicit null replaces the default while an absent fill keeps it.
                    fill = fillAdapter.fromJson(reader)
                    mask = mask and 8192.inv()
                }
            }
        }
        // Consumes the closing brace, so the reader ends positioned after this object.
        reader.endObject()
        // All properties with defaults were present, so the primary constructor is used directly
        if (mask == -14593) {
            // -14593 is -1 with 256+2048+4096+8192 = 14592 cleared, meaning appearAnimations,
            // indeterminate, horizontal and fill were all read, so every primitive local holds a
            // read value and the appearAnimations cast cannot fail.
            return ElementModel.Progress(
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
                progressColor = progressColor,
                trackColor = trackColor,
                indeterminate = indeterminate,
                horizontal = horizontal,
                fill = fill
            )
        }
        // Reads the field once into a local, so the rest of the method uses one value even if
        // another thread writes it.
        var constructorCache = this.constructorCache
        if (constructorCache == null) {
            // Lists the fourteen property types in constructor order, with indeterminate and
            // horizontal as primitive boolean and fill as boxed Boolean, then int for the mask and
            // the marker class. It must track the primary constructor exactly, or
            // getDeclaredConstructor throws NoSuchMethodException.
            constructorCache = ElementModel.Progress::class.java.getDeclaredConstructor(
                String::class.java,
                Size::class.java,
                Position::class.java,
                Visibility::class.java,
                TriggerTime::class.java,
                TriggerTime::class.java,
                Boolean::class.javaPrimitiveType,
                OnClick::class.java,
                List::class.java,
                Color.Jsonized::class.java,
                Color.Jsonized::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorCache = constructorCache
        }
        // Example: JSON with appearAnimations and fill but without indeterminate or horizontal
        // leaves mask = -1 & ~256 & ~8192 = -8449. The constructor then uses the defaults for
        // indeterminate and horizontal and ignores the false passed for them. The trailing null
        // fills the marker parameter.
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
            progressColor,
            trackColor,
            indeterminate,
            horizontal,
            fill,
            mask,
            null
        )
    }

    /**
     * A null value raises NullPointerException; writing null needs this adapter wrapped with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, progress: ElementModel.Progress?) {
        if (progress == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, progress.tag)
        writer.name("size")
        sizeAdapter.toJson(writer, progress.size)
        writer.name("position")
        positionAdapter.toJson(writer, progress.position)
        writer.name("visibility")
        visibilityAdapter.toJson(writer, progress.visibility)
        writer.name("appearTime")
        appearTimeAdapter.toJson(writer, progress.appearTime)
        writer.name("hideTime")
        hideTimeAdapter.toJson(writer, progress.hideTime)
        writer.name("mandatory")
        // No writer.name("onClick") call comes before the onClick value on the next line; the
        // "onClick" argument to this helper is the only place that key appears in this method.
        JsonWriters.writeNonNull(progress.mandatory, booleanAdapter, writer, "onClick")
        onClickAdapter.toJson(writer, progress.onClick)
        writer.name("appearAnimations")
        animationListAdapter.toJson(writer, progress.appearAnimations)
        writer.name("progressColor")
        colorAdapter.toJson(writer, progress.progressColor)
        writer.name("trackColor")
        colorAdapter.toJson(writer, progress.trackColor)
        writer.name("indeterminate")
        // No writer.name call for "horizontal" or "fill" appears in this method; those keys occur
        // only as the last argument to these two helper calls.
        JsonWriters.writeNonNull(progress.indeterminate, booleanAdapter, writer, "horizontal")
        JsonWriters.writeNonNull(progress.horizontal, booleanAdapter, writer, "fill")
        fillAdapter.toJson(writer, progress.fill)
        writer.endObject()
    }

    /**
     * 43 is the character count of the label string passed with it.
     */
    override fun toString(): String {
        return StringFormats.build(
            43,
            "GeneratedJsonAdapter(ElementModel.Progress)",
            "StringBuilder(capacity).\u2026builderAction).toString()"
        )
    }
}
