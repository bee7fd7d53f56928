/*
 * Converts Date to and from JSON strings for Moshi; writing always uses the zoned timestamp
 * pattern, while reading also accepts plain numbers.
 */
package ir.tapsell.core.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class DateAdapter {
    @FromJson
    @Throws(ParseException::class)
    fun fromJson(json: String): Date {
        // A numeric string such as "1000" becomes Date(1000), epoch milliseconds; anything else
        // must match the pattern or ParseException propagates.
        val timestamp = json.toLongOrNull()
        return if(timestamp != null) {
            Date(timestamp)
        }else {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(json)
        }
    }

    @ToJson
    fun toJson(date: Date): String {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(date)
    }
}
