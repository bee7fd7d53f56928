/*
 * Moshi adapter that reads Color.Jsonized from hex color strings and writes it back through
 * formatColor. The Factory serves only that exact type and wraps the adapter with nullSafe, so a
 * JSON null reads as null and a null value writes null before this adapter sees it.
 */
package ir.tapsell.mediation.billboard

import com.squareup.moshi.JsonDataException
import ir.tapsell.mediation.billboard.ad.Color
import java.lang.reflect.Type
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Token
import com.squareup.moshi.JsonReader

internal class ColorJsonAdapter : JsonAdapter<Color.Jsonized>() {

    override fun fromJson(reader: JsonReader): Color.Jsonized? {
        /**
         * In case the reader does not have a string input, we return
         * null so it doesn't throw errors.
         */
        if (reader.peek() != Token.STRING) return null
        // Any parse failure is rethrown as JsonDataException, whether it comes from the '#' check,
        // the length check or non-hex digits.
        return runCatching {
            val colorString = reader.nextString()
            val color = parseColor(colorString)
            Color.Jsonized(color)
        }.getOrElse { throw JsonDataException(it) }
    }

    override fun toJson(writer: JsonWriter, value: Color.Jsonized?) {
        check(value != null)
        val colorString = formatColor(value.color)
        writer.value(colorString)
    }

    class Factory : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            if (type != Color.Jsonized::class.java) return null
            return ColorJsonAdapter().nullSafe()
        }

    }
}
