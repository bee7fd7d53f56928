/*
 * Converts a page object between JSON and AdResponseModel.PageModel with Moshi, passing each
 * property to a child adapter fetched once when the adapter is built. fromJson reads keys in any
 * order into nullable locals and rejects an explicit null for required properties. It also keeps a
 * bitmask of which of completeTime and pauseLayout appeared. When the object closes, it calls the
 * primary constructor if both appeared, and otherwise a cached reflective constructor that takes
 * the mask so Kotlin can apply the declared defaults. toJson writes all six keys back in a fixed
 * order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import ir.tapsell.mediation.billboard.StringFormats
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import java.lang.reflect.Constructor

class AdResponseModel_PageModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdResponseModel.PageModel>() {

    /**
     * selectName returns indices in this key order, and the when branches in fromJson match on
     * them, so a key that is added or moved needs those branches renumbered.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("tag", "elements", "backgroundColor", "dismissTime", "completeTime", "pauseLayout")

    private val tagAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "tag")

    private val elementsAdapter: JsonAdapter<List<ElementModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ElementModel::class.java),
            emptySet(), "elements")

    private val backgroundColorAdapter: JsonAdapter<Color.Jsonized> =
        moshi.adapter(Color.Jsonized::class.java, emptySet(), "backgroundColor")

    /**
     * Typed nullable because fromJson stores whatever this returns for dismissTime without a null
     * check and without touching the mask.
     */
    private val dismissTimeAdapter: JsonAdapter<TriggerTime?> =
        moshi.adapter(TriggerTime::class.java, emptySet(), "dismissTime")

    private val completeTimeAdapter: JsonAdapter<TriggerTime> =
        moshi.adapter(TriggerTime::class.java, emptySet(), "completeTime")

    private val pauseLayoutAdapter: JsonAdapter<AdResponseModel.PageModel.PauseLayout?> =
        moshi.adapter(AdResponseModel.PageModel.PauseLayout::class.java, emptySet(),
            "pauseLayout")

    /**
     * Caches the defaults-aware constructor after its first reflective lookup; volatile so threads
     * see a cached value, and two threads racing on the first lookup each just store an equivalent
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AdResponseModel.PageModel>? = null

    override fun toString(): String {
        return StringFormats.build(47,
            "GeneratedJsonAdapter(AdResponseModel.PageModel)", "StringBuilder(capacity).…builderAction).toString()")
    }

    override fun fromJson(reader: JsonReader): AdResponseModel.PageModel {
        var tag: String? = null
        var elements: List<ElementModel>? = null
        var backgroundColor: Color.Jsonized? = null
        var dismissTime: TriggerTime? = null
        var completeTime: TriggerTime? = null
        var pauseLayout: AdResponseModel.PageModel.PauseLayout? = null
        // Every bit starts set. Bit 0x10 clears when completeTime is read and bit 0x20 when
        // pauseLayout is read, matching constructor parameters 4 and 5; a set bit tells Kotlin to
        // use that parameter's default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key is dropped together with its whole value, so extra fields do
                    // not fail parsing; a repeated known key overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tag = tagAdapter.fromJson(reader)
                    if (tag == null) {
                        throw unexpectedNull("tag", "tag", reader)
                    }
                }
                1 -> {
                    elements = elementsAdapter.fromJson(reader)
                    if (elements == null) {
                        throw unexpectedNull("elements", "elements", reader)
                    }
                }
                2 -> {
                    backgroundColor = backgroundColorAdapter.fromJson(reader)
                    if (backgroundColor == null) {
                        throw unexpectedNull("backgroundColor", "backgroundColor", reader)
                    }
                }
                3 -> dismissTime = dismissTimeAdapter.fromJson(reader)
                4 -> {
                    completeTime = completeTimeAdapter.fromJson(reader)
                    if (completeTime == null) {
                        throw unexpectedNull("completeTime", "completeTime", reader)
                    }
                    // The bit is cleared only after the null check passes, so a cleared bit
                    // guarantees a non-null completeTime.
                    mask = mask and 0x0010.inv()
                }
                5 -> {
                    pauseLayout = pauseLayoutAdapter.fromJson(reader)
                    mask = mask and 0x0020.inv()
                }
            }
        }
        reader.endObject()
        // Both defaulted properties were read, so the primary constructor can be used
        if (mask == 0xffffffcf.toInt()) {
            if (tag == null) {
                throw missingProperty("tag", "tag", reader)
            }
            if (elements == null) {
                throw missingProperty("elements", "elements", reader)
            }
            if (backgroundColor == null) {
                throw missingProperty("backgroundColor", "backgroundColor", reader)
            }
            // The cast cannot fail here, because reaching this branch means bit 0x10 was cleared
            // after a successful null check.
            return AdResponseModel.PageModel(tag,
                    elements,
                    backgroundColor,
                    dismissTime,
                    completeTime as TriggerTime,
                    pauseLayout)
        } else {
            // The parameter list must match the constructor Kotlin emits for defaulted parameters
            // (the six properties, an Int mask and the marker type), or getDeclaredConstructor
            // throws NoSuchMethodException.
            val localConstructor: Constructor<AdResponseModel.PageModel> =
                this.constructorRef ?: AdResponseModel.PageModel::class.java.getDeclaredConstructor(
                    String::class.java, List::class.java, Color.Jsonized::class.java,
                    TriggerTime::class.java, TriggerTime::class.java,
                    AdResponseModel.PageModel.PauseLayout::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            if (tag == null) {
                throw missingProperty("tag", "tag", reader)
            }
            if (elements == null) {
                throw missingProperty("elements", "elements", reader)
            }
            if (backgroundColor == null) {
                throw missingProperty("backgroundColor", "backgroundColor", reader)
            }
            // An absent completeTime or pauseLayout arrives as null, and its set mask bit makes
            // the constructor substitute the default; the trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(tag,
                    elements,
                    backgroundColor,
                    dismissTime,
                    completeTime,
                    pauseLayout,
                    mask,
                    null)
        }
    }

    /**
     * Properties are written in the same order as options, whatever order they were read in.
     */
    override fun toJson(writer: JsonWriter, value: AdResponseModel.PageModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag")
        tagAdapter.toJson(writer, value.tag)
        writer.name("elements")
        elementsAdapter.toJson(writer, value.elements)
        writer.name("backgroundColor")
        backgroundColorAdapter.toJson(writer, value.backgroundColor)
        writer.name("dismissTime")
        dismissTimeAdapter.toJson(writer, value.dismissTime)
        writer.name("completeTime")
        completeTimeAdapter.toJson(writer, value.completeTime)
        writer.name("pauseLayout")
        pauseLayoutAdapter.toJson(writer, value.pauseLayout)
        writer.endObject()
    }
}
