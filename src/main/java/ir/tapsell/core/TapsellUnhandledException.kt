package ir.tapsell.core

/**
 * Wraps a [Throwable] in an [Exception] that keeps its message and cause.
 */
internal class TapsellUnhandledException(cause: Throwable) : Exception(cause.message, cause)
