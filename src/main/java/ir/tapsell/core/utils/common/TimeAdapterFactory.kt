/*
 * Moshi adapter factory that reads and writes Time as a bare JSON number, taking the unit from a
 * Millis, Seconds, Minutes, Hours or Days annotation on the property. create picks the annotation
 * class, and TimeAdapter maps it to a TimeUnit on each read and write.
 */
package ir.tapsell.core.utils.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

object TimeAdapterFactory : JsonAdapter.Factory {

    private val allTimeUnits = setOf(
        Millis::class.java,
        Seconds::class.java,
        Minutes::class.java,
        Hours::class.java,
        Days::class.java
    )

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Returning null lets Moshi try its other factories for types other than Time.
        if (type != Time::class.java)
            return null
        // The first unit annotation found wins; with none, the number is treated as milliseconds.
        for (annotation in annotations) {
            for (it in allTimeUnits) {
                if (annotation.annotationClass.java == it) {
                    return TimeAdapter(it)
                }
            }
        }
        return TimeAdapter(Millis::class.java)
    }

    /**
     * Holds the annotation's class rather than a TimeUnit and resolves it in both directions.
     */
    class TimeAdapter(private val timeUnit: Any) : JsonAdapter<Time>() {
        override fun fromJson(reader: JsonReader): Time? {
            val time = reader.nextLong()
            val timeUnit: TimeUnit = when (timeUnit) {
                Millis::class.java -> TimeUnit.MILLISECONDS
                Seconds::class.java -> TimeUnit.SECONDS
                Minutes::class.java -> TimeUnit.MINUTES
                Hours::class.java -> TimeUnit.HOURS
                Days::class.java -> TimeUnit.DAYS
                else -> throw IllegalArgumentException("Invalid time unit annotation $timeUnit")
            }
            return Time(time, timeUnit)
        }

        /**
         * Conversion truncates toward zero, so 90 seconds written under Minutes becomes 1 and
         * reads back as 60 seconds.
         */
        override fun toJson(writer: JsonWriter, value: Time?) {
            val time = when (timeUnit) {
                Millis::class.java -> value?.toMillis()
                Seconds::class.java -> value?.toSeconds()
                Minutes::class.java -> value?.toMinutes()
                Hours::class.java -> value?.toHours()
                Days::class.java -> value?.toDays()
                else -> throw IllegalArgumentException("Invalid time unit annotation $timeUnit")
            }
            writer.value(time)
        }

    }
}
