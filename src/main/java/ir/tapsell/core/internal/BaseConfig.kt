/*
 * Typed reads over a persisted map of loosely typed values, where a missing key or a value of the
 * wrong runtime type yields the caller's default. updateConfig merges new entries into the stored
 * map and then calls the same delegate that backs this class's UpdatableConfig members.
 */
package ir.tapsell.core.internal

import ir.tapsell.core.ConfigUpdateRelay
import ir.tapsell.core.moshi.TapsellMoshi
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.millis
import org.json.JSONArray
import com.squareup.moshi.Types

abstract class BaseConfig(
    configName: String,
    storage: TapsellStorage,
    private val moshi: TapsellMoshi,
    private val config: PersistedMap<Any> = storage.createStoredMap(
        configName,
        Any::class.java,
    ),
    private val updatable: UpdatableConfig = ConfigUpdateRelay(),
) : UpdatableConfig by updatable {
    fun getAllConfig(): Map<String, Any> {
        return config.toMap()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return getConfig<Boolean>(key) ?: defaultValue
    }

    fun getInteger(key: String, default: Int): Int {
        // Only Long entries are read, so an Int stored under this key falls back to the default; a
        // stored 7L returns 7.
        return getConfig<Long>(key)?.toInt() ?: default
    }

    fun <T : Any> getObjectList(key: String, type: Class<T>, defaultValue: List<T> = listOf()): List<T> {
        return getConfig<List<*>>(key)?.let {
            // The raw list is turned back into JSON text so the Moshi adapter for List<T> can
            // build typed elements; a parse failure or a null result gives the default.
            val json = JSONArray(it).toString()
            val listClass = Types.newParameterizedType(List::class.java, type)
            val adapter = moshi.adapter<List<T>>(listClass)
            runCatching {
                adapter.fromJson(json)
            }.getOrNull()
        } ?: defaultValue
    }

    fun getString(key: String, defaultValue: String): String {
        return getConfig<String>(key) ?: defaultValue
    }

    fun getStringList(key: String, defaultValue: List<String> = listOf()): List<String> {
        return getConfig<List<String>>(key) ?: defaultValue
    }

    fun getTime(key: String, defaultValue: Time): Time {
        // Stored values are milliseconds: 5000L becomes 5000.millis(), and a missing key uses
        // defaultValue's millisecond count.
        val value = getConfig<Long>(key) ?: defaultValue.toMillis()
        return value.millis()
    }

    fun updateConfig(newConfig: Map<String, Any>) {
        config.putAll(newConfig)
        updatable.updateConfig()
    }

    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> getConfig(key: String): T? {
        return config[key] as? T
    }
}
