/*
 * Loads billboard ads for a list of mediation request ids and reports one result per id to the
 * caller. The ids are held in a FIFO deque. Each success or failure that the handlers report takes
 * the next id off the front of that deque. The success handler and the error handler share one
 * counter of pending loads, which starts at the number of ids. One id sends a single-ad request
 * and more ids send a multi-ad request.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.callBy
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.AdRequestModel
import java.util.LinkedList
import kotlin.jvm.internal.Ref

internal class AdLoadCourier(private val adLoader: AdLoadComponents) {

    fun load(
        request: AdRequest,
        mediationIds: List<String>,
        listener: AdRequestCallback
    ) {
        // Results are paired with ids in arrival order: the first result reported, success or
        // failure, goes to the first id, the next to the second, and so on.
        val idsDeque = LinkedList(mediationIds)
        val size = mediationIds.size

        val loadCallback = object : LoadCallback {
            override fun onFailure(message: String) {
                // poll returns null once the deque is empty, so a result that arrives after every
                // id has been answered is dropped rather than forwarded.
                idsDeque.poll()?.let { id -> listener.onFailure(id, message) }
            }

            override fun onSuccess(adId: String) {
                idsDeque.poll()?.let { id -> listener.onSuccess(id, adId) }
            }
        }

        // Shared count of the loads still pending, used by both handlers.
        val remainingLoads = Ref.IntRef().also { it.element = size }

        val adsLoadTracker = AdsLoadSuccessHandler(
            remaining = remainingLoads,
            listener = loadCallback,
            loader = adLoader,
            request = request
        )

        val adsLoadErrorHandler = AdsLoadErrorHandler(
            remaining = remainingLoads,
            listener = loadCallback
        )

        // With one id, loadSingle is called and the response goes through AdConverter. Otherwise,
        // for example with 3 ids, loadMultiple asks for 3 ads and converts them as a list.
        if (size == 1)
            adLoader.networkCourier.run {
                configService.loadSingle(AdRequestModel(request, BillboardName.name, deviceInfoModelProvider.getDeviceInfo())).callBy(
                    ConvertAdAction(
                        callback = AdConverter(adsLoadTracker), courier = this, request = request
                    ), adsLoadErrorHandler
                )
            }
        else
            adLoader.networkCourier.run {
                configService.loadMultiple(size, AdRequestModel(request, BillboardName.name, deviceInfoModelProvider.getDeviceInfo())).callBy(
                    ConvertAdListAction(
                        callback = adsLoadTracker, courier = this, request = request
                    ), adsLoadErrorHandler
                )
            }
    }

}
