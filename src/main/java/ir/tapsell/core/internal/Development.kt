package ir.tapsell.core.internal

/**
 * True only in a development build of the SDK, which adds request logging, assertions and
 * verbose logcat output. This is a release build.
 */
internal fun development(): Boolean = false
