/*
 * Turns ad events from a network adapter into reports and publisher callbacks. Each event builds a
 * Report from fillInfo plus the reporter's config id and adds it to the ReportManager, then, if a
 * publisher listener exists, passes the matching callback to uiExecutor. Building a listener
 * reports the fill itself first. Each ad-format subclass overrides the listener getters so that
 * adListener, stateListener and closableListener return the same typed listener passed to its
 * constructor. Revenue is only reported and never forwarded, while a VAST value is only forwarded
 * and never reported.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.core.configId
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.BaseAdapterAdListener
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

/**
 * Sealed, so the per-format subclasses nested below are the only kinds of state listener.
 */
internal sealed class BaseAdapterStateListener(
    info: AdFillInfo,
    val listener: AdStateListener?,
    reporter: ReportManager
) : BaseAdapterAdListener(info, listener, reporter), AdapterAdStateListener {

    /**
     * Click and impression callbacks go to this getter, not to the constructor field, so a
     * subclass can override it and send them to its own typed listener.
     */
    open val stateListener: AdStateListener? get() = listener

    /**
     * The base listener's adListener is routed through stateListener, so a subclass that changes
     * stateListener also changes what the base class treats as the listener.
     */
    override val adListener: AdListener? get() = stateListener

    init {
        // Adds the fill to the reporter once per listener instance, at construction, so it comes
        // before any click, impression or close report from this instance.
        reporter.addReport(info)
    }

    /**
     * Final, so no subclass can forward a click without reporting it.
     */
    final override fun onAdClicked() {
        val clickedInfo = Report.Impression.Clicked(
            requestId = fillInfo.requestId,
            waterfallId = fillInfo.waterfallId,
            zoneId = fillInfo.zoneId,
            configId = reporter.config.configId,
            connectionType = fillInfo.connectionType,
            adNetwork = fillInfo.adNetwork,
            subNetwork = fillInfo.subNetwork,
            requestResponseLatency = fillInfo.requestResponseLatency
        )
        // The report is added even when no publisher listener is set, so clicks are counted either
        // way.
        reporter.addReport(clickedInfo)
        stateListener?.let {
            // The callback is passed to uiExecutor rather than called on the adapter's current
            // thread.
            uiExecutor {
                it.onAdClicked()
            }
        }
    }

    final override fun onAdImpression() {
        val impressionInfo = Report.Impression.Verified(
            requestId = fillInfo.requestId,
            waterfallId = fillInfo.waterfallId,
            zoneId = fillInfo.zoneId,
            configId = reporter.config.configId,
            connectionType = fillInfo.connectionType,
            adNetwork = fillInfo.adNetwork,
            subNetwork = fillInfo.subNetwork,
            requestResponseLatency = fillInfo.requestResponseLatency,
        )
        // Like clicks, the impression is reported before, and regardless of, any listener call.
        reporter.addReport(impressionInfo)
        stateListener?.let {
            uiExecutor {
                it.onAdImpression()
            }
        }
    }

    /**
     * Revenue goes only to the reporter, and no publisher callback is made for it.
     */
    final override fun onPaidEvent(revenue: AdRevenue) {
        val revenueInfo = Report.Revenue(
            requestId = fillInfo.requestId,
            zoneId = fillInfo.zoneId,
            configId = reporter.config.configId,
            connectionType = fillInfo.connectionType,
            adNetwork = fillInfo.adNetwork,
            subNetwork = fillInfo.subNetwork,
            requestResponseLatency = fillInfo.requestResponseLatency,
            waterfallId = fillInfo.waterfallId,
            revenue = revenue
        )
        reporter.addReport(revenueInfo)
    }

    /**
     * Banners have no close event, so this derives from the base class and not from
     * ClosableStateListener.
     */
    class BannerStateListener(
        adInfo: AdFillInfo,
        listener: AdStateListener.Banner?,
        reporter: ReportManager,
    ) : BaseAdapterStateListener(
        adInfo, listener, reporter
    ), AdapterAdStateListener.Banner

    /**
     * Shared parent of the formats that can be closed, adding onAdClosed to the click and
     * impression handling.
     */
    sealed class ClosableStateListener(
        info: AdFillInfo,
        private val closableAdListener: ir.tapsell.mediation.ad.ClosableAdStateListener?,
        reporter: ReportManager,
    ) : BaseAdapterStateListener(
        info, closableAdListener, reporter
    ), AdapterAdStateListener.ClosableAdStateListener {

        open val closableListener: ir.tapsell.mediation.ad.ClosableAdStateListener? get() = closableAdListener

        /**
         * All three getters resolve to closableListener, so overriding only that one redirects
         * click, impression and close callbacks together.
         */
        override val adListener: AdListener? get() = closableListener

        override val stateListener: AdStateListener? get() = closableListener

        /**
         * completionState is sent to the report and to the listener unchanged.
         */
        final override fun onAdClosed(completionState: AdShowCompletionState) {
            val closedInfo = Report.Impression.Closed(
                requestId = fillInfo.requestId,
                waterfallId = fillInfo.waterfallId,
                zoneId = fillInfo.zoneId,
                configId = reporter.config.configId,
                connectionType = fillInfo.connectionType,
                adNetwork = fillInfo.adNetwork,
                subNetwork = fillInfo.subNetwork,
                requestResponseLatency = fillInfo.requestResponseLatency,
                completionState = completionState
            )
            // The close is recorded before the callback is posted, so the report exists even when
            // no listener is set.
            this.reporter.addReport(closedInfo)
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
        reporter: ReportManager,
    ) : ClosableStateListener(
        adInfo, listener, reporter
    ), AdapterAdStateListener.Interstitial

    class RewardedStateListener(
        adInfo: AdFillInfo,
        rewarded: AdStateListener.Rewarded?,
        reporter: ReportManager,
    ) : ClosableStateListener(
        adInfo, rewarded, reporter
    ), AdapterAdStateListener.Rewarded {

        /**
         * Holds the same object that is passed to the parent as its closable listener, typed as
         * Rewarded so onRewarded can be called on it.
         */
        val rewardedListener: AdStateListener.Rewarded? = rewarded

        /**
         * These overrides are final, so every callback of this listener reaches rewardedListener.
         */
        final override val adListener: AdListener? get() = rewardedListener

        final override val stateListener: AdStateListener? get() = rewardedListener

        final override val closableListener: ir.tapsell.mediation.ad.ClosableAdStateListener? get() = rewardedListener

        final override fun onRewarded() {
            val rewardedInfo = Report.Impression.Rewarded(
                requestId = fillInfo.requestId,
                waterfallId = fillInfo.waterfallId,
                zoneId = fillInfo.zoneId,
                configId = reporter.config.configId,
                connectionType = fillInfo.connectionType,
                adNetwork = fillInfo.adNetwork,
                subNetwork = fillInfo.subNetwork,
                requestResponseLatency = fillInfo.requestResponseLatency,
            )
            // The reward report is added even when no publisher listener is set.
            reporter.addReport(rewardedInfo)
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
        reporter: ReportManager,
    ) : ClosableStateListener(
        adInfo, listener, reporter
    ), AdapterAdStateListener.Native

    class PreRollStateListener(
        adInfo: AdFillInfo,
        preRoll: AdStateListener.PreRoll?,
        reporter: ReportManager,
    ) : ClosableStateListener(
        adInfo, preRoll, reporter
    ), AdapterAdStateListener.PreRoll {

        /**
         * Holds the same object that is passed to the parent, typed as PreRoll so onVastAvailable
         * can be called on it.
         */
        val preRollListener: AdStateListener.PreRoll? = preRoll

        final override val adListener: AdListener? get() = preRollListener

        final override val stateListener: AdStateListener? get() = preRollListener

        final override val closableListener: ir.tapsell.mediation.ad.ClosableAdStateListener? get() = preRollListener

        /**
         * Unlike the other events, a VAST value is only forwarded and adds no report.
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
        reporter: ReportManager,
    ) : ClosableStateListener(
        adInfo, listener, reporter
    ), AdapterAdStateListener.AppOpen

}
