package ir.tapsell.core.internal.log

/**
 * Ordered from the least to the most severe, so levels compare by severity.
 */
enum class LogLevel {
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    WTF,
}
