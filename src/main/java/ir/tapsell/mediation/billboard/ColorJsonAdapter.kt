package ir.tapsell.mediation.billboard

import androidx.fragment.app.y_2
import ir.tapsell.mediation.billboard.ad.Color
import java.lang.reflect.Type
import w5.d0_2
import w5.l0_2
import w5.q_2
import w5.r_2
import w5.w_2
import w5.x_2

internal class ColorJsonAdapter : r_2<Color.Jsonized>() {

    override fun fromJson(reader: x_2): Color.Jsonized? {
        /**
         * In case the reader does not have a string input, we return
         * null so it doesn't throw errors.
         */
        if (reader.V() != w_2.STRING) return null
        // Any parse failure, such as a missing '#' or a wrong length, is rethrown wrapped.
        return runCatching {
            val colorString = reader.U()
            val color = parseColor(colorString)
            Color.Jsonized(color)
        }.getOrElse { throw y_2(it, 10) }
    }

    override fun toJson(writer: d0_2, value: Color.Jsonized?) {
        // A null value throws IllegalStateException here.
        check(value != null)
        val colorString = formatColor(value.color)
        writer.W(colorString)
    }

    class Factory : q_2 {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: l0_2): r_2<*>? {
            // Null for any other type, so other adapters can handle it.
            if (type != Color.Jsonized::class.java) return null
            return ColorJsonAdapter().nullSafe()
        }

    }
}
