/*
 * Keeps typed values in one private SharedPreferences file. Ints and strings are read again on
 * each get, and longs are read and written directly. Lists and maps are kept in memory, loaded
 * from their JSON on first access, and rewritten whole on every change. Each map also keeps
 * per-entry expiry times under a second key. Every write goes through apply(), so memory changes
 * at once and the disk catches up asynchronously.
 */
package ir.tapsell.core.internal

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import ir.tapsell.core.moshi.TapsellMoshi
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.now
import kotlin.reflect.KProperty

/**
 * The SDK's persisted values, in one shared preferences file. Lists and maps are stored as JSON
 * through the SDK's Moshi, read on first use and written again on every change.
 */
class TapsellStorage(context: Context, private val moshi: TapsellMoshi) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("tapsell_storage", Context.MODE_PRIVATE)

    /**
     * fileName is a preference key, not a file. The Moshi adapter for a List of valueClass is only
     * built when the list is first touched.
     */
    fun <T : Any> createStoredList(fileName: String, valueClass: Class<T>): PersistedList<T> =
        StoredList(fileName) { moshi.adapter(Types.newParameterizedType(List::class.java, valueClass)) }

    fun <T : Any> createStoredMap(fileName: String, valueClass: Class<T>): PersistedMap<T> =
        StoredMap(fileName) { moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, valueClass)) }

    /**
     * Nothing is cached: each get reads preferences again, so two items on the same key see each
     * other's writes.
     */
    fun storedInt(key: String, default: Int): PersistedItem<Int> =
        StoredItem(key, { preferences.getInt(key, default) }) { putInt(key, it) }

    fun storedString(key: String, defaultValue: String): PersistedItem<String> =
        StoredItem(key, { preferences.getString(key, defaultValue) ?: defaultValue }) { putString(key, it) }

    fun getLong(key: String, default: Long): Long = preferences.getLong(key, default)

    fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    /**
     * A missing key and unparsable JSON both give null, so a corrupted collection loads as empty
     * instead of throwing.
     */
    private fun <V> read(key: String, adapter: JsonAdapter<V>): V? =
        preferences.getString(key, null)?.let { runCatching { adapter.fromJson(it) }.getOrNull() }

    private fun <V> write(key: String, adapter: JsonAdapter<V>, value: V) {
        preferences.edit().putString(key, adapter.toJson(value)).apply()
    }

    private inner class StoredItem<T>(
        private val key: String,
        private val reader: () -> T,
        private val writer: SharedPreferences.Editor.(T) -> Unit,
    ) : PersistedItem<T> {
        override fun get(): T = reader()
        /**
         * writer runs as an Editor extension, for example putInt(key, it), inside one edit that
         * apply() then commits.
         */
        override fun set(value: T) = preferences.edit().apply { writer(value) }.apply()
        override fun delete() = remove(key)
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = get()
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = set(value)
    }

    private inner class StoredList<T>(
        private val fileName: String,
        adapterFactory: () -> JsonAdapter<List<T>>,
    ) : AbstractMutableList<T>(), PersistedList<T> {
        private val adapter by lazy(adapterFactory)
        /**
         * Loaded on first access; save writes a toList copy, so the JSON matches the list at that
         * moment.
         */
        private val items: MutableList<T> by lazy { read(fileName, adapter).orEmpty().toMutableList() }

        override val size: Int get() = items.size
        override fun get(index: Int): T = items[index]
        /**
         * AbstractMutableList builds its other mutators, such as addAll and clear, on set, add and
         * removeAt, so every changed element causes a full rewrite.
         */
        override fun set(index: Int, element: T): T = items.set(index, element).also { save() }
        override fun add(index: Int, element: T) = items.add(index, element).also { save() }
        override fun removeAt(index: Int): T = items.removeAt(index).also { save() }
        override fun save() = write(fileName, adapter, items.toList())
    }

    /**
     * Entries put with a [Time] are dropped once that time has passed.
     */
    private inner class StoredMap<T>(
        private val fileName: String,
        adapterFactory: () -> JsonAdapter<Map<String, T>>,
    ) : AbstractMutableMap<String, T>(), PersistedMap<T> {
        private val adapter by lazy(adapterFactory)
        private val items: MutableMap<String, T> by lazy { read(fileName, adapter).orEmpty().toMutableMap() }
        /**
         * Expiry times, in now() milliseconds, are kept under a separate key; fileName "ads" gives
         * "ads_expiries".
         */
        private val expiryKey = "${fileName}_expiries"
        private val expiryAdapter: JsonAdapter<Map<String, Long>> by lazy {
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Long::class.javaObjectType))
        }
        private val expiries: MutableMap<String, Long> by lazy { read(expiryKey, expiryAdapter).orEmpty().toMutableMap() }

        override val entries: MutableSet<MutableMap.MutableEntry<String, T>>
            get() {
                val current = now().toMillis()
                // AbstractMutableMap answers get, size and containsKey through entries. So any
                // read drops the entries whose expiry is at or before now, and saves once. For
                // example, an expiry of 1000 with now at 1000 is already gone.
                if (expiries.values.any { it <= current }) {
                    expiries.filterValues { it <= current }.keys.forEach { items.remove(it); expiries.remove(it) }
                    save()
                }
                return items.entries
            }

        /**
         * A plain put clears any earlier expiry, so the entry then stays until it is removed.
         */
        override fun put(key: String, value: T): T? = items.put(key, value).also { expiries.remove(key); save() }

        /**
         * The expiry is now plus time: a 5-minute Time at now 1,000 ms gives 301,000. put saves
         * first, and this block saves again with the expiry.
         */
        override fun put(key: String, value: T, time: Time): T? =
            put(key, value).also { expiries[key] = now().toMillis() + time.toMillis(); save() }

        override fun remove(key: String): T? = items.remove(key).also { save() }

        override fun clear() {
            items.clear()
            expiries.clear()
            save()
        }

        override fun save() {
            write(fileName, adapter, items.toMap())
            write(expiryKey, expiryAdapter, expiries.toMap())
        }
    }
}
