package ir.tapsell.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Type

/**
 * Ensures that the returned value is of Long or Double type.
 */
internal class NumberAdapterFactory : JsonAdapter.Factory {

    /**
     * Only NUMBER tokens are handled here; every other token goes to the delegate.
     */
    private class NumberAdapter(private val delegate: JsonAdapter<Any>) : JsonAdapter<Any>() {

        override fun fromJson(reader: JsonReader): Any? {
            // Reading the raw text keeps 42 as Long 42 instead of Double 42.0, while "3.5" becomes
            // Double 3.5.
            return if (reader.peek() != JsonReader.Token.NUMBER) {
                // Let the default adapter handle the value for non-number types
                delegate.fromJson(reader)
            } else {
                // Check if the number contains a decimal point. If so, parse it as Double
                // otherwise parse it as a Long.
                reader.nextString().let {
                    if (it.contains(".") || it.contains("e", ignoreCase = true)) it.toDouble() else it.toLong()
                }
            }
        }

        override fun toJson(writer: JsonWriter, value: Any?) = delegate.toJson(writer, value)
    }

    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi,
    ): JsonAdapter<*>? {
        // Returning null for any other type lets Moshi move on to the next factory.
        return if (type == Any::class.java) {
            moshi.nextAdapter<Any>(this, type, annotations).let(::NumberAdapter)
        } else {
            null
        }
    }
}
