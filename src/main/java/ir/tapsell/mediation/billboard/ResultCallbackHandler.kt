/*
 * Routes a completion cause to onSuccess when it is null and to onError otherwise; either callback
 * may be absent.
 */
package ir.tapsell.mediation.billboard

class ResultCallbackHandler(
    private val onSuccess: ClearImageAction?,
    private val onError: ImageErrorHandler?
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        if (e == null) {
            onSuccess?.invoke()
        } else {
            onError?.invoke(e)
        }
    }
}
