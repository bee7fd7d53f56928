/*
 * Chooses how to read or write a value from a label field in its JSON object. Reading peeks ahead
 * for the label, then either hands the whole object to the subtype's adapter or returns a
 * registered instance. Writing puts the label first and flattens the subtype's own fields after
 * it. Subtype adapters are fixed when create runs, while instances and the default are read on
 * each call.
 */
package ir.tapsell.core.utils.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads and writes a polymorphic [baseType] whose JSON objects name their subtype under
 * [labelKey]. A subtype is a class with its own adapter, or a single instance (an object) that
 * the label alone stands for. A label with no subtype gives the default instance, when one is
 * registered.
 */
class RuntimeJsonAdapterFactory<T> private constructor(
    private val baseType: Class<T>,
    private val labelKey: String,
) : JsonAdapter.Factory {
    private val classes = linkedMapOf<String, Class<out T>>()
    private val instances = linkedMapOf<String, T>()
    private var defaultInstance: T? = null

    fun registerSubtype(subtype: Class<out T>, label: String) = apply { classes[label] = subtype }

    fun registerSubtype(instance: T, label: String) = apply { instances[label] = instance }

    fun registerDefaultSubtype(instance: T) = apply { defaultInstance = instance }

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Accepts only the exact base type with no qualifier annotations; returning null lets
        // Moshi try its other factories.
        if (Types.getRawType(type) != baseType || annotations.isNotEmpty()) return null
        val adapters = classes.mapValues { moshi.adapter<Any>(it.value) }
        // nullSafe maps JSON null to null and back, so the adapter itself never sees a null value.
        return RuntimeAdapter(adapters).nullSafe()
    }

    private inner class RuntimeAdapter(private val adapters: Map<String, JsonAdapter<Any>>) : JsonAdapter<Any>() {
        private val labelOptions = JsonReader.Options.of(labelKey)

        override fun fromJson(reader: JsonReader): Any? {
            // peekJson reads ahead without consuming anything, so the subtype adapter still gets
            // the full object, label included. The scan stops at the first label.
            val label = reader.peekJson().use { peeked ->
                peeked.beginObject()
                var found: String? = null
                while (peeked.hasNext() && found == null) {
                    if (peeked.selectName(labelOptions) == 0) {
                        found = peeked.nextString()
                    } else {
                        peeked.skipName()
                        peeked.skipValue()
                    }
                }
                found
            }
            adapters[label]?.let { return it.fromJson(reader) }
            // A missing label leaves label null, which matches no entry, so it falls to the
            // default instance or to the exception.
            val instance = instances[label] ?: defaultInstance
                ?: throw JsonDataException("No subtype of ${baseType.simpleName} for $labelKey '$label'")
            reader.skipValue()
            return instance
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            // A default instance with no label is written as {}, which reads back as the default
            // because it has no label.
            if (value == defaultInstance && value !in instances.values) {
                writer.beginObject().endObject()
                return
            }
            // Instances match by equality before classes. Classes match by isAssignableFrom in
            // registration order, so the first registered supertype wins.
            val label = instances.entries.firstOrNull { it.value == value }?.key
                ?: classes.entries.firstOrNull { it.value.isAssignableFrom(value!!.javaClass) }?.key
                ?: throw IllegalArgumentException("${value!!.javaClass} is not a registered subtype of ${baseType.simpleName}")
            writer.beginObject()
            writer.name(labelKey).value(label)
            adapters[label]?.let { adapter ->
                val token = writer.beginFlatten()
                adapter.toJson(writer, value)
                writer.endFlatten(token)
            }
            writer.endObject()
        }
    }

    companion object {
        fun <T> of(baseType: Class<T>, labelKey: String) = RuntimeJsonAdapterFactory(baseType, labelKey)
    }
}
