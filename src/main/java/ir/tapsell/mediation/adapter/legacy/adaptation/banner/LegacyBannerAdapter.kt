/*
 * Adapts the legacy Tapsell banner SDK to the mediation BannerAdapter contract. requestNewAd maps
 * the requested size to a TapsellBannerType, builds and loads one TapsellBannerView per mediation
 * request id on the UI executor, and reports outcomes to the request listener from the CPU
 * executor. Only filled views are kept, keyed by request id; showAd attaches one to a container
 * and subscribes the state listener to that id's click and impression relays. destroyBanner drops
 * the view and any container for an id, so showAd works only after a fill and before destroy.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.banner

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.platform
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.core.utils.common.rx.BehaviorRelay
import ir.tapsell.core.utils.common.rx.PublishRelay
import ir.tapsell.core.utils.common.rx.justDo
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adapter.legacy.PlatformConverter
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.adapter.legacy.fetchOrCreate
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.sdk.bannerads.TapsellBannerType
import ir.tapsell.sdk.bannerads.TapsellBannerView
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener
import ir.tapsell.sdk.models.SdkPlatformEnum

internal class LegacyBannerAdapter(private val context: Context) : BannerAdapter() {

    /**
     * Written only when a request fills, keyed by mediation request id; showAd reads it and
     * destroyBanner removes it.
     */
    private val views = mutableMapOf<String, TapsellBannerView>()
    /**
     * Recorded by showAd so destroyBanner can empty the container it filled.
     */
    private val containers = mutableMapOf<String, BannerContainer>()
    // Click and impression events per request id, delivered to the listener once the ad is shown
    private val clickSubjects = mutableMapOf<String, PublishRelay<Boolean>>()
    private val impressionSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()

    override fun destroyBanner(adId: String) {
        // A missing view throws before the container is touched; the view is destroyed on the UI
        // executor.
        views.remove(adId)?.let { uiExecutor { it.destroy() } } ?: throw AdNotFoundException(
            AdNetwork.Name.Legacy, type, adId, ErrorStage.DESTROY
        )
        // A banner that was filled but never shown has no container, so this step may do nothing.
        containers.remove(adId)?.let {
            uiExecutor { it.removeAllViews() }
        }
    }

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) = with(request) {
        // For example BANNER_320_50 becomes BANNER_320x50; any other size gives null, which skips
        // loading and falls through to the run branch below.
        when (bannerSize) {
            BannerSize.BANNER_320_50 -> TapsellBannerType.BANNER_320x50
            BannerSize.BANNER_300_250 -> TapsellBannerType.BANNER_300x250
            BannerSize.BANNER_320_100 -> TapsellBannerType.BANNER_320x100
            BannerSize.BANNER_250_250 -> TapsellBannerType.BANNER_250x250
            else -> null
        }?.let { bannerType ->
            mediationRequestIds.forEach { mId ->
                uiExecutor {
                    val view =
                        TapsellBannerView(activity ?: context, bannerType, zoneId)
                    // Each view gets its own listener that captures mId, so every callback is
                    // reported under the request id that created it.
                    view.setEventListener(object : TapsellBannerViewEventListener {
                        override fun onAdClicked() {
                            // SDK callbacks move to the CPU executor before touching the shared
                            // relays and the mediation listener.
                            cpuExecutor {
                                clickSubjects.fetchOrCreate(mId).accept(true)
                            }
                        }

                        override fun onError(message: String) {
                            cpuExecutor { listener.onFailure(mId, message) }
                        }

                        override fun onHideBannerView() {}

                        override fun onNoAdAvailable() {
                            cpuExecutor { listener.onFailure(mId, "No ad available") }
                        }

                        override fun onNoNetwork() {
                            cpuExecutor { listener.onFailure(mId, "No connection.") }
                        }

                        override fun onRequestFilled() {
                            cpuExecutor {
                                // The view is stored before onSuccess, so a showAd call made in
                                // response to onSuccess finds it.
                                views[mId] = view
                                listener.onSuccess(mId)
                                // The impression relay is fed at fill time and keeps the value
                                // until showAd subscribes the listener to it.
                                impressionSubjects.fetchOrCreate(mId).accept(true)
                            }
                        }
                    })
                    // Loads with mediation as the SDK platform and the host platform converted for
                    // the legacy SDK, falling back to the view's context when there is no
                    // activity.
                    view.loadAd(
                        activity ?: view.context,
                        zoneId,
                        SdkPlatformEnum.MEDIATION,
                        PlatformConverter.toSdkPlatform(platform()),
                        bannerType
                    )
                }
            }
        } ?: run {
            // Unsupported sizes fail every request id at once on the calling thread, without going
            // through either executor.
            mediationRequestIds.forEach {
                listener.onFailure(it, "Banner size not supported.")
            }
        }
    }

    override fun showAd(
        adId: String,
        container: BannerContainer,
        options: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    ) {
        // Throws AdNotFoundException when no filled view exists for adId.
        views[adId]?.let { banner ->
            containers[adId] = container
            // The relays are fetched or created here, so the listener is attached even if no event
            // has fired for this id yet.
            clickSubjects.fetchOrCreate(adId).justDo {
                listener.onAdClicked()
            }
            impressionSubjects.fetchOrCreate(adId).justDo {
                listener.onAdImpression()
            }
            uiExecutor {
                // Keeps any width and height the view already has, otherwise MATCH_PARENT by
                // WRAP_CONTENT, and centres the banner in the container.
                banner.layoutParams = FrameLayout.LayoutParams(
                    banner.layoutParams?.width ?: FrameLayout.LayoutParams.MATCH_PARENT,
                    banner.layoutParams?.height ?: FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
                container.addView(banner)
            }
        } ?: throw AdNotFoundException(AdNetwork.Name.Legacy, type, adId)
    }
}
