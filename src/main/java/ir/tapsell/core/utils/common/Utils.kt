/*
 * Null-safe lowercasing fixed to Locale.US, independent of the device locale.
 */
package ir.tapsell.core.utils.common

import java.util.Locale

fun String?.toLowerCase(): String? {
    return this?.lowercase(Locale.US)
}
