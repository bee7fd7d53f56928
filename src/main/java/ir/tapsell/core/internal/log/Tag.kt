package ir.tapsell.core.internal.log

/**
 * Typed wrapper over a String, usually held as the bare String at runtime.
 */
@JvmInline internal value class Tag(val value: String)
