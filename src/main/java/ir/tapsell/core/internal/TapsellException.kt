package ir.tapsell.core.internal

/**
 * Base of the SDK's own exceptions.
 */
open class TapsellException @JvmOverloads constructor(
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause)
