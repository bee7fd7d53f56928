/*
 * Immutable duration held in any TimeUnit, with comparison, hashing, addition and subtraction all
 * done on its millisecond value, plus top-level factory functions that forward to TimeKt; the
 * file's JvmName exposes those functions to Java as TimeFunctions.
 */
@file:JvmName("TimeFunctions")

package ir.tapsell.core.utils.common

import java.util.concurrent.TimeUnit

open class Time(val time: Long, val timeUnit: TimeUnit) {
    constructor(time: Int, timeUnit: TimeUnit) : this(time.toLong(), timeUnit)

    fun abs(): Time {
        return Time(Math.abs(time), timeUnit)
    }

    /**
     * Splits the millisecond total into days, hours, minutes, seconds and leftover milliseconds,
     * appending each non-zero part; e.g. 90061001 ms gives "1 days 1 hours 1 minutes 1 seconds 1
     * milliseconds".
     */
    fun bestRepresentation(): String {
        var result = ""
        var ms = toMillis()
        if (ms == 0L) {
            return "0"
        }
        val day = TimeUnit.MILLISECONDS.toDays(ms)
        if (day > 0) result += "$day days"
        ms %= TimeUnit.DAYS.toMillis(1)
        val hour = TimeUnit.MILLISECONDS.toHours(ms)
        if (hour > 0) result += " $hour hours"
        ms %= TimeUnit.HOURS.toMillis(1)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(ms)
        if (minutes > 0) result += " $minutes minutes"
        ms %= TimeUnit.MINUTES.toMillis(1)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(ms)
        if (seconds > 0) result += " $seconds seconds"
        ms %= TimeUnit.SECONDS.toMillis(1)
        if (ms > 0) result += " $ms milliseconds"
        return result
    }

    fun toDays() = timeUnit.toDays(time)

    fun toHours() = timeUnit.toHours(time)

    fun toMinutes() = timeUnit.toMinutes(time)

    fun toSeconds() = timeUnit.toSeconds(time)

    fun toMillis() = timeUnit.toMillis(time)

    /**
     * The result is always in milliseconds, so Time(1, SECONDS) + Time(500, MILLISECONDS) is
     * Time(1500, MILLISECONDS).
     */
    operator fun plus(other: Time): Time {
        return Time(toMillis() + other.toMillis(), TimeUnit.MILLISECONDS)
    }

    operator fun minus(other: Time): Time {
        return Time(toMillis() - other.toMillis(), TimeUnit.MILLISECONDS)
    }

    operator fun compareTo(other: Time): Int {
        val ms1 = toMillis()
        val ms2 = other.toMillis()
        return when {
            ms1 < ms2 -> -1
            ms1 == ms2 -> 0
            else -> 1
        }
    }

    override fun toString(): String {
        return "${toMillis()}"
    }

    override fun hashCode(): Int {
        return toMillis().hashCode()
    }

    /**
     * Equality ignores the unit: Time(1, SECONDS) equals Time(1000, MILLISECONDS), and hashCode
     * agrees because it also uses the millisecond value.
     */
    override fun equals(other: Any?): Boolean {
        return other is Time && toMillis() == other.toMillis()
    }
}

fun millis(amount: Long): Time = TimeKt.millis(amount)
fun seconds(amount: Long): Time = TimeKt.seconds(amount)
fun minutes(amount: Long): Time = TimeKt.minutes(amount)
fun hours(amount: Long): Time = TimeKt.hours(amount)
fun days(amount: Long): Time = TimeKt.days(amount)
fun now(): Time = TimeKt.now()
/**
 * Without this name the extension would compile to the same static millis(long) as the function
 * above and clash on the JVM.
 */
@JvmName("millisOf")
fun Long.millis(): Time = TimeKt.millis(this)
