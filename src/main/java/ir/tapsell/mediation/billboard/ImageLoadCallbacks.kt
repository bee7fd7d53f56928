package ir.tapsell.mediation.billboard

/**
 * Called by an BillboardImageLoader once the image is in its view.
 */
fun interface ClearImageAction {
    operator fun invoke()
}

/**
 * Called by an BillboardImageLoader when the image could not be loaded.
 */
fun interface ImageErrorHandler {
    operator fun invoke(error: Throwable)
}
