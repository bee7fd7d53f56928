package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.core.getConfigId
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.BaseAdapterAdListener
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportCourier

/**
 * Reports each ad event through the courier, then forwards it to the optional app listener via
 * uiExecutor. A null listener still gets every report.
 */
sealed class BaseAdapterStateListener(
    info: AdFillInfo,
    val listener: AdStateListener?,
    reporter: ReportCourier
) : BaseAdapterAdListener(info, listener, reporter), AdapterAdStateListener {

    /**
     * Subclasses override this getter with their narrower listener, so base callbacks reach the
     * same object the subclass holds.
     */
    open val stateListener: AdStateListener? get() = listener

    override val adListener: AdListener? get() = stateListener

    /**
     * Constructing a listener reports the fill once. This block must not read the open listener
     * getters, because subclass fields such as rewardedListener are still null while it runs.
     */
    init {
        reporter.reportFill(info)
    }

    final override fun onAdClicked() {
        val clickedInfo = Report.Impression.Clicked(
            network = fillInfo.adNetworkName,
            waterfallId = fillInfo.waterfallId,
            zoneId = fillInfo.zoneId,
            sdkConfigId = reporter.config.getConfigId(),
            connectionType = fillInfo.connectionType,
            networkId = fillInfo.adNetworkId,
            subNetwork = fillInfo.subNetwork,
            requestResponseLatency = fillInfo.requestResponseLatency
        )
        // The report is sent first, even without a listener. The callback is then handed to
        // uiExecutor.
        reporter.report(clickedInfo)
        stateListener?.let {
            uiExecutor {
                it.onAdClicked()
            }
        }
    }

    final override fun onAdImpression() {
        val impressionInfo = Report.Impression.Verified(
            network = fillInfo.adNetworkName,
            waterfallId = fillInfo.waterfallId,
            zoneId = fillInfo.zoneId,
            sdkConfigId = reporter.config.getConfigId(),
            connectionType = fillInfo.connectionType,
            networkId = fillInfo.adNetworkId,
            subNetwork = fillInfo.subNetwork,
            requestResponseLatency = fillInfo.requestResponseLatency,
        )
        reporter.report(impressionInfo)
        stateListener?.let {
            uiExecutor {
                it.onAdImpression()
            }
        }
    }

    /**
     * Revenue is only reported; no app listener is notified.
     */
    final override fun onPaidEvent(revenue: AdRevenue) {
        val revenueInfo = Report.Revenue(
            network = fillInfo.adNetworkName,
            zoneId = fillInfo.zoneId,
            sdkConfigId = reporter.config.getConfigId(),
            connectionType = fillInfo.connectionType,
            networkId = fillInfo.adNetworkId,
            subNetwork = fillInfo.subNetwork,
            requestResponseLatency = fillInfo.requestResponseLatency,
            waterfallId = fillInfo.waterfallId,
            revenue = revenue
        )
        reporter.report(revenueInfo)
    }

    /**
     * Banners have no close event, so this extends the base directly.
     */
    class BannerStateListener(
        adInfo: AdFillInfo,
        listener: AdStateListener.Banner?,
        reporter: ReportCourier,
    ) : BaseAdapterStateListener(
        adInfo, listener, reporter
    ), AdapterAdStateListener.Banner

    /**
     * Base for ads that can close. adListener and stateListener both resolve to closableListener,
     * so every callback reaches one object.
     */
    sealed class ClosableStateListener(
        info: AdFillInfo,
        private val closableAdListener: ir.tapsell.mediation.ad.ClosableAdStateListener?,
        reporter: ReportCourier,
    ) : BaseAdapterStateListener(
        info, closableAdListener, reporter
    ), AdapterAdStateListener.ClosableAdStateListener {

        open val closableListener: ir.tapsell.mediation.ad.ClosableAdStateListener? get() = closableAdListener

        override val adListener: AdListener? get() = closableListener

        override val stateListener: AdStateListener? get() = closableListener

        /**
         * completionState is sent to the report as closedReason and to the listener unchanged.
         */
        final override fun onAdClosed(completionState: AdShowCompletionState) {
            val closedInfo = Report.Impression.Closed(
                network = fillInfo.adNetworkName,
                waterfallId = fillInfo.waterfallId,
                zoneId = fillInfo.zoneId,
                sdkConfigId = reporter.config.getConfigId(),
                connectionType = fillInfo.connectionType,
                networkId = fillInfo.adNetworkId,
                subNetwork = fillInfo.subNetwork,
                requestResponseLatency = fillInfo.requestResponseLatency,
                closedReason = completionState
            )
            this.reporter.report(closedInfo)
            closableListener?.let {
                uiExecutor {
                    it.onAdClosed(completionState)
                }
            }
        }
    }

    class InterstitialStateListener(
        adInfo: AdFillInfo,
        listener: AdStateListener.Interstitial?,
        reporter: ReportCourier,
    ) : ClosableStateListener(
        adInfo, listener, reporter
    ), AdapterAdStateListener.Interstitial

    class RewardedStateListener(
        adInfo: AdFillInfo,
        rewarded: AdStateListener.Rewarded?,
        reporter: ReportCourier,
    ) : ClosableStateListener(
        adInfo, rewarded, reporter
    ), AdapterAdStateListener.Rewarded {

        /**
         * Overriding all three getters below routes click, impression, close and reward callbacks
         * to this one listener.
         */
        val rewardedListener: AdStateListener.Rewarded? = rewarded

        final override val adListener: AdListener? get() = rewardedListener

        final override val stateListener: AdStateListener? get() = rewardedListener

        final override val closableListener: ir.tapsell.mediation.ad.ClosableAdStateListener? get() = rewardedListener

        /**
         * Reported like the other impression events, then forwarded to rewardedListener when
         * present.
         */
        final override fun onRewarded() {
            val rewardedInfo = Report.Impression.Rewarded(
                network = fillInfo.adNetworkName,
                waterfallId = fillInfo.waterfallId,
                zoneId = fillInfo.zoneId,
                sdkConfigId = reporter.config.getConfigId(),
                connectionType = fillInfo.connectionType,
                networkId = fillInfo.adNetworkId,
                subNetwork = fillInfo.subNetwork,
                requestResponseLatency = fillInfo.requestResponseLatency,
            )
            reporter.report(rewardedInfo)
            rewardedListener?.let {
                uiExecutor {
                    it.onRewarded()
                }
            }
        }

    }

    class NativeStateListener(
        adInfo: AdFillInfo,
        listener: AdStateListener.Native?,
        reporter: ReportCourier,
    ) : ClosableStateListener(
        adInfo, listener, reporter
    ), AdapterAdStateListener.Native

    class PreRollStateListener(
        adInfo: AdFillInfo,
        preRoll: AdStateListener.PreRoll?,
        reporter: ReportCourier,
    ) : ClosableStateListener(
        adInfo, preRoll, reporter
    ), AdapterAdStateListener.PreRoll {

        val preRollListener: AdStateListener.PreRoll? = preRoll

        final override val adListener: AdListener? get() = preRollListener

        final override val stateListener: AdStateListener? get() = preRollListener

        final override val closableListener: ir.tapsell.mediation.ad.ClosableAdStateListener? get() = preRollListener

        /**
         * Unlike the other callbacks, the VAST value is forwarded without any report.
         */
        final override fun onVastAvailable(value: String) {
            preRollListener?.let {
                uiExecutor {
                    it.onVastAvailable(value)
                }
            }
        }

    }

    class AppOpenStateListener(
        adInfo: AdFillInfo,
        listener: AdStateListener.AppOpen?,
        reporter: ReportCourier,
    ) : ClosableStateListener(
        adInfo, listener, reporter
    ), AdapterAdStateListener.AppOpen

}
