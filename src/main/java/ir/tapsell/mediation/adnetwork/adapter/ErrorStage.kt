package ir.tapsell.mediation.adnetwork.adapter

/**
 * The step at which an adapter failed to find an ad.
 */
enum class ErrorStage {
    SHOW,
    DESTROY,
}
