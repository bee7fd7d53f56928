/*
 * One memory snapshot of total size, free size and a low-memory flag; any of the three may be
 * null.
 */
package ir.tapsell.sentry

internal data class MemoryInfo(
    val total: Long?,
    val free: Long?,
    val lowMemory: Boolean?
)
