/*
 * Holds a swappable Moshi instance preset with number, time and date adapters, and offers adapter
 * lookup plus typed fromJson and toJson helpers. enhance rebuilds the held instance in place,
 * while extend copies it into a separate wrapper and leaves this one untouched.
 */
package ir.tapsell.core.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.NumberAdapterFactory
import ir.tapsell.core.utils.common.TimeAdapterFactory
import java.io.IOException
import java.lang.reflect.Type

class TapsellMoshi(
    var moshi: Moshi
) {
    constructor() : this(
        Moshi.Builder()
            .add(NumberAdapterFactory())
            .add(TimeAdapterFactory)
            .add(DateAdapter())
            .build()
    )

    fun <T> adapter(type: Class<T>): JsonAdapter<T> = moshi.adapter(type)
    fun <T> adapter(type: Type): JsonAdapter<T> = moshi.adapter(type)
    fun enhance(enhancer: Moshi.Builder.() -> Unit) {
        val builder = moshi.newBuilder()
        enhancer(builder)
        // Adapters fetched before this reassignment keep the old configuration; only later lookups
        // see the added adapters.
        moshi = builder.build()
    }

    fun extend(enhancer: Moshi.Builder.() -> Unit): TapsellMoshi {
        val builder = moshi.newBuilder()
        enhancer(builder)
        return TapsellMoshi(builder.build())
    }

    @Throws(TapsellException::class, IOException::class)
    fun <T> fromJson(type: Class<T>, value: String): T {
        // A JSON literal null decodes to null and is raised as TapsellException instead of
        // returned.
        return adapter(type).fromJson(value) ?: throw TapsellException("Unable to deserialize ${type.simpleName} value.")
    }

    @Throws(TapsellException::class)
    fun <T> toJson(type: Class<T>, value: T): String =
        adapter(type).toJson(value) ?: throw TapsellException("Unable to serialize ${type.simpleName} value.")
}
