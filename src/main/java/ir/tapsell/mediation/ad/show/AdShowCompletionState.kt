package ir.tapsell.mediation.ad.show

/**
 * How a shown ad ended; sent by name in the closed-impression report.
 */
enum class AdShowCompletionState {
    COMPLETED,
    SKIPPED,
    UNKNOWN,
}
