package ir.tapsell.mediation.billboard

/**
 * The outcome of loading an ad for one mediation request id; AdLoadCourier calls it once per id.
 */
interface AdRequestCallback {
    fun onSuccess(mediationRequestId: String, adId: String)

    fun onFailure(mediationRequestId: String, message: String)
}
