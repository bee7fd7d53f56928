package ir.tapsell.mediation.ad.request

/**
 * The app's listener for an ad request. onSuccess hands over the id that the show calls take.
 */
interface RequestResultListener {
    fun onSuccess(adId: String)

    fun onFailure(message: String)
}
