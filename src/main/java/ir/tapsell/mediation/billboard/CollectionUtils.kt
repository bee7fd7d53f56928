package ir.tapsell.mediation.billboard

import java.util.LinkedHashMap

fun <T> LinkedHashMap<String, MutableList<T>>.addToList(key: String, item: T) {
    val list = this[key]
    if (list != null) {
        list.add(element = item)
    } else {
        this[key] = mutableListOf(item)
    }
}

/**
 * Sum of the UTF-16 char codes, e.g. "ab" gives 195; an empty string gives 0.
 */
fun String.charCodeSum(): Int {
    return map { it.code }.sum()
}

/**
 * Appends value to the read-only list kept under key, replacing it with a longer list.
 */
fun <T> MutableMap<String, List<T>>.add(key: String, value: T) {
    this[key] = (this[key] ?: listOf()) + value
}
