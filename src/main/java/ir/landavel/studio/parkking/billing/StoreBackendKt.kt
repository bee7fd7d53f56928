@file:JvmName("StoreBackendKt")

package ir.landavel.studio.parkking.billing

/**
 * A one-line description of a failure with the exception's class name and, when it is
 * not blank, its message (e.g. `"IllegalStateException: BIND_FAILED"`).
 */
internal fun describeFailure(error: Throwable): String {
    val cls = error.javaClass.simpleName
    val msg = error.message
    // A null or blank message gives just the class name, e.g. "IOException".
    return if (msg.isNullOrBlank()) cls else "$cls: $msg"
}
