/*
 * Drives a mediated ad request through a waterfall of ad networks and reports the outcome to the
 * caller's RequestResultListener on the UI executor. The five-argument requestAd checks the app
 * status and the custom params. After core post-init it fetches the waterfall and hands it to
 * onWaterfall, which registers one tracked request, or one per sub request when count is above
 * one, and starts the chain. Each call of the two-argument requestAd starts the next Initial ad
 * network through prepareMediationRequest and startNextAdNetwork, asks that network's adapter for
 * an ad through a BaseRequestListener, and schedules itself again after the network's gap time.
 * The listener callbacks move each network's FillState and push fill, refill and result events to
 * relays, and the init block delivers the first such event per id to the caller.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import ir.tapsell.core.appStatus
import ir.tapsell.core.configId
import ir.tapsell.core.internal.CoreConfig
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.core.utils.common.IdGenerator
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.now
import ir.tapsell.core.utils.common.rx.justDo
import ir.tapsell.mediation.AdNetworkRequestConfig
import ir.tapsell.mediation.AdNetworkWaterfall
import ir.tapsell.mediation.NetworkAdapterRegistry
import ir.tapsell.mediation.AdapterStatus
import ir.tapsell.mediation.ConsentCheckScheduler
import ir.tapsell.mediation.ConsentDependencies
import ir.tapsell.mediation.FillState
import ir.tapsell.mediation.InactiveAppFailure
import ir.tapsell.mediation.InvalidParamsFailure
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.MediatorComponents
import ir.tapsell.mediation.NetworkInfoHelper
import ir.tapsell.mediation.RefillInfo
import ir.tapsell.mediation.RequestParamsValidator
import ir.tapsell.mediation.RequestStreams
import ir.tapsell.mediation.WaterfallFetchTask
import ir.tapsell.mediation.WaterfallListener
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.request.state.InactiveAppStatusError
import ir.tapsell.mediation.ad.request.state.InvalidRequestParamsError
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig

/**
 * Both maps are filled in onWaterfall and read by the callbacks and relay subscriptions, keyed by
 * the request id or, for multi-ad requests, by sub request ids.
 */
internal class AdRequestManager(
    private val waterfallProvider: MediatorComponents,
    private val requestStateHolder: RequestStreams,
    private val adapterProvider: NetworkAdapterRegistry,
    private val networkInfoHelper: NetworkInfoHelper,
    private val userConsentCourier: ConsentDependencies,
    private val config: CoreConfig,
) {

    /**
     * Maps each tracked id to the caller's listener; the first fill or result event for an id
     * removes the entry, so a listener gets at most one callback per id.
     */
    private val listeners = LinkedHashMap<String, RequestResultListener>()
    /**
     * Keyed by the outer request id even for multi-ad requests; the two-argument requestAd throws
     * InvalidRequestStateError when the entry is absent.
     */
    private val waterfalls = LinkedHashMap<String, Waterfall>()

    init {
        // A fill event removes the listener for its request id and posts the success callback on
        // the UI executor; later events for the same id find no listener and are dropped.
        requestStateHolder.fillInfoRelay.justDo { fillInfo: AdFillInfo ->
            listeners.remove(fillInfo.requestId)?.also {
                uiExecutor(FillSuccessCallback(it, fillInfo))
            }
        }

        // A result event is keyed by its static info id and reaches the listener only if no fill
        // event removed it first; it is posted as a failure callback.
        requestStateHolder.resultRelay.justDo { requestResult ->
            listeners.remove(requestResult.staticInfo.id)?.also {
                uiExecutor(FailureCallback(it, requestResult))
            }
        }
    }

    /**
     * Both early checks post the failure to the listener on the UI executor and then throw, so the
     * caller gets both the callback and the exception. Otherwise the consent check and the
     * waterfall fetch both wait for core post-init, and count is validated only later, in
     * onWaterfall.
     */
    fun requestAd(
        request: AdRequest, activity: Activity?, customParams: Map<String, String>?,
        listener: RequestResultListener, count: Int,
    ) {
        Tlog.info(
            LogTag.T_MEDIATOR, LogTag.T_REQUEST,
            "New ad request was received",
            "Type" to request.type,
            "Zone" to request.zoneId,
            "Count" to count,
        )

        if (config.appStatus.isDisabled) {
            uiExecutor(InactiveAppFailure(listener))
            throw InactiveAppStatusError.INSTANCE
        }

        // A null customParams map skips validation; only a map that the validator reports as
        // invalid fails the request.
        if (customParams?.let { RequestParamsValidator.isInvalid(it) } == true) {
            uiExecutor(InvalidParamsFailure(listener))
            throw InvalidRequestParamsError("")
        }

        val consentTask = ConsentCheckScheduler(userConsentCourier, activity)
        userConsentCourier.coreLifecycle.waitForPostInit(consentTask)
        waterfallProvider.coreLifecycle.waitForPostInit(
            WaterfallFetchTask(
                waterfallProvider,
                request.zoneId,
                request.id,
                customParams,
                WaterfallListener { waterfall ->
                    onWaterfall(request, count, activity, listener, waterfall)
                },
            )
        )
    }

    /**
     * Runs when the waterfall for a request arrives: it stores the waterfall, registers tracker
     * state for every id the listener will be reached through, and then starts the first ad
     * network.
     */
    private fun onWaterfall(
        request: AdRequest,
        count: Int,
        activity: Activity?,
        listener: RequestResultListener,
        waterfall: Waterfall,
    ) {
        waterfalls[request.id] = waterfall

        val tracker = requestStateHolder.requestStateHolder
        val adNetworkNames = waterfall.waterfall.map { it.adNetwork }
        val connectionType = networkInfoHelper.networkType()
        val configId = config.configId

        val requestIds: List<String>
        // Example: count 3 takes this branch and creates three fresh sub ids; count 0 or a
        // negative count reaches the throw below; count 1 uses the request id itself.
        if (count != 1) {
            if (count < 2) {
                throw TapsellException("Invalid request count was provided: $count")
            }
            // Each of the requested ads gets its own sub request with a fresh id
            val subIds = (1..count).map { IdGenerator.generateId() }
            // Each sub id gets its own copy of the network name list, so the tracker entries never
            // share one list.
            for (subId in subIds) {
                tracker.register(
                    subId, request.zoneId, request.type, waterfall.id,
                    ArrayList(adNetworkNames), connectionType, configId,
                )
            }
            // Links the outer request id to the tracker state of each sub id, which
            // prepareMediationRequest reads to advance all unfilled subs together; a sub id
            // missing from requestNetworks after registration throws.
            requestStateHolder.subStates[request.id] = RequestStreams.SubRequests(
                subIds.mapTo(ArrayList()) { subId ->
                    RequestStreams.SubRequestState(
                        subId,
                        tracker.requestNetworks[subId]
                            ?: throw InvalidRequestStateError("Could not find a sub request's state.")
                    )
                }
            )
            requestIds = subIds
        } else {
            tracker.register(
                request.id, request.zoneId, request.type, waterfall.id,
                ArrayList(adNetworkNames), connectionType, configId,
            )
            requestIds = listOf(request.id)
        }

        // Every id maps to the same caller listener, so with count 3 the listener can be called up
        // to three times, once per sub id.
        for (id in requestIds) listeners[id] = listener

        // Registration has to come first, because prepareMediationRequest looks up the state
        // registered above.
        requestAd(request, activity)
    }

    /**
     * Re-entered from three places: onWaterfall, the gap timer scheduled at the end, and
     * onRequestError when the failing network is still current. Each call consumes one Initial
     * network, and the chain ends when prepareMediationRequest returns null.
     */
    fun requestAd(request: AdRequest, activity: Activity?) {
        val requestConfig = prepareMediationRequest(request) ?: return
        val adNetworkName = requestConfig.adNetwork
        val networkIds = requestConfig.ids

        // Looked up by the outer request id even when the ids being requested are sub ids.
        val waterfall = waterfalls[request.id]
            ?: throw InvalidRequestStateError("No waterfall was found in memory for the on-going request.")

        // The network chosen from the tracker state must also appear in the fetched waterfall,
        // because its zone, timeout, gap time and options come from there.
        val adConfig = waterfall.waterfall.find { it.adNetwork == adNetworkName }
            ?: throw TapsellException("No config was available in waterfall for requested adNetwork")

        val adapterRequest = when (request) {
            is AdRequest.Rewarded -> AdapterRequest.Rewarded(networkIds, adConfig.zoneId)
            is AdRequest.Interstitial -> AdapterRequest.Interstitial(networkIds, adConfig.zoneId)
            is AdRequest.AppOpen -> AdapterRequest.AppOpen(networkIds, adConfig.zoneId)
            is AdRequest.Native -> {
                // A Native request expects a Native config for this network; any other config type
                // makes this cast throw ClassCastException.
                val nativeConfig = adConfig as AdNetworkAdConfig.Native
                AdapterRequest.Native(
                    networkIds,
                    nativeConfig.zoneId,
                    nativeConfig.nativeVideoOnly,
                    nativeConfig.options,
                )
            }
            is AdRequest.Banner -> AdapterRequest.Banner(networkIds, adConfig.zoneId, request.bannerSize)
            is AdRequest.PreRoll -> when (request) {
                is AdRequest.PreRoll.Default -> AdapterRequest.PreRoll.Default(networkIds, adConfig.zoneId)
                is AdRequest.PreRoll.Ima -> AdapterRequest.PreRoll.Ima(
                    networkIds,
                    adConfig.zoneId,
                    request.container,
                    request.companionContainer,
                    request.videoPlayer,
                    request.videoPath,
                )
            }
        }

        // Constructing the listener starts its timeout timer before the adapter is called; the
        // overrides capture adNetworkName, so each callback object only updates the state of the
        // network it was created for.
        val callback = object : BaseRequestListener(
            timeout = adConfig.timeout,
            ids = networkIds
        ) {

            // Filled means the network had already filled and now reports a failure, so a
            // RefillInfo flagged false goes to the proxy failure relay; Pending becomes Failed;
            // Initial, LateFilled and Failed are only logged. An unknown id or network skips the
            // state update but can still advance below.
            override fun onRequestError(
                id: String,
                errorMessage: String,
                subNetworksResponse: List<AdNetworkFillResponse>,
            ) {
                val tracker = requestStateHolder.requestStateHolder
                val waterfallState = tracker.requestNetworks[id]
                val networkState = waterfallState?.stateOf(adNetworkName)
                if (waterfallState != null && networkState != null) {
                    when (val state = networkState.state) {
                        is FillState.Initial, is FillState.LateFilled -> {
                            Tlog.error(
                                LogTag.T_MEDIATOR, LogTag.T_REQUEST,
                                "Request error was triggered for an adNetwork with an invalid status",
                                "Id" to id,
                                "AdNetwork" to adNetworkName,
                                "State" to state::class.simpleName,
                            )
                        }
                        is FillState.Failed -> {
                            Tlog.warn(
                                LogTag.T_MEDIATOR, LogTag.T_REQUEST,
                                "Request error was triggered for an adNetwork with 'FAILED' status",
                                "Id" to id,
                                "AdNetwork" to adNetworkName
                            )
                        }
                        is FillState.Filled -> {
                            val reqInfo = tracker.requestInfos[id]
                                ?: throw InvalidRequestStateError("No request info was found for the provided id")
                            tracker.proxyFailureRelay.accept(
                                RefillInfo(
                                    id,
                                    reqInfo.zoneId,
                                    adNetworkName,
                                    subNetworksResponse.find {
                                        it.status == AdNetworkFillStatus.FILLED
                                    }?.name,
                                    false,
                                    subNetworksResponse,
                                    reqInfo.connectionType,
                                )
                            )
                        }
                        is FillState.Pending -> {
                            // Example: a network that went Pending at time 1000 and errors at 1750
                            // is stored as Failed with duration 750.
                            val duration = now().minus(state.startTime)
                            networkState.state = FillState.Failed(errorMessage, duration, subNetworksResponse)

                            // The result for this id is built and sent only when the waterfall
                            // state reports isComplete after this change.
                            if (waterfallState.isComplete()) {
                                val reqInfo = tracker.requestInfos[id]
                                    ?: throw InvalidRequestStateError("No request info was found for the provided id")
                                tracker.fillResponseRelay.accept(tracker.buildResult(id, reqInfo, waterfallState))
                            }
                        }
                    }
                }

                // Move on to the next adNetwork only if this one is still the current one
                val adNetworkSlot = requestStateHolder.adNetworkStates[request.id]
                    ?: requestStateHolder.requestStateHolder.currentNetwork[request.id]
                // The slot comes from adNetworkStates for multi-ad requests and from
                // currentNetwork otherwise; if the gap timer already moved past this network, the
                // names differ and the error starts nothing.
                if (adNetworkSlot == adNetworkName) requestAd(request, activity)
            }

            // Only a Pending network changes state here: the first fill marks the waterfall done
            // and emits AdFillInfo, and a fill after another network won becomes LateFilled. A
            // success on an already Filled network sends a RefillInfo flagged true. Unlike an
            // error, a success does not start another network, and the next gap timer call finds
            // the waterfall done.
            override fun onRequestSuccess(
                id: String,
                subNetworksResponse: List<AdNetworkFillResponse>,
            ) {
                val options = adConfig.options
                val tracker = requestStateHolder.requestStateHolder
                // Unknown ids or networks are ignored without logging.
                val waterfallState = tracker.requestNetworks[id] ?: return
                val networkState = waterfallState.stateOf(adNetworkName) ?: return
                when (val state = networkState.state) {
                    is FillState.Initial, is FillState.LateFilled -> {
                        Tlog.error(
                            LogTag.T_MEDIATOR, LogTag.T_REQUEST,
                            "Request success was triggered for an adNetwork with an invalid status",
                            "Id" to id,
                            "AdNetwork" to adNetworkName,
                            "State" to state::class.simpleName,
                        )
                    }
                    is FillState.Failed -> {
                        Tlog.warn(
                            LogTag.T_MEDIATOR, LogTag.T_REQUEST,
                            "Request success was triggered for an adNetwork with 'FAILED' status",
                            "Id" to id,
                            "AdNetwork" to adNetworkName
                        )
                    }
                    is FillState.Filled -> {
                        val reqInfo = tracker.requestInfos[id]
                            ?: throw InvalidRequestStateError("No request info was found for the provided id")
                        tracker.proxyFailureRelay.accept(
                            RefillInfo(
                                id,
                                reqInfo.zoneId,
                                adNetworkName,
                                subNetworksResponse.find {
                                    it.status == AdNetworkFillStatus.FILLED
                                }?.name,
                                true,
                                subNetworksResponse,
                                reqInfo.connectionType,
                            )
                        )
                    }
                    is FillState.Pending -> {
                        val reqInfo = tracker.requestInfos[id]
                            ?: throw InvalidRequestStateError("No request info was found for the provided id")
                        // isDone makes sure that when two networks both fill the same id, only the
                        // first becomes Filled.
                        if (!waterfallState.isDone) {
                            if (networkState.state !is FillState.Pending) {
                                throw InvalidRequestStateError(
                                    "Invalid ${networkState.state} state was found in request waterfall. Expected: PENDING"
                                )
                            }
                            val duration = now().minus((networkState.state as FillState.Pending).startTime)
                            // Duration counts from this network's start, while fillTime below
                            // counts from the waterfall's start; setting isDone stops
                            // prepareMediationRequest from starting more networks for this id.
                            networkState.state = FillState.Filled(duration, subNetworksResponse)
                            waterfallState.isDone = true
                            tracker.fillTime = now().minus(waterfallState.startTime)
                            val fillInfo = AdFillInfo(
                                id,
                                reqInfo.zoneId,
                                reqInfo.waterfallId,
                                reqInfo.type,
                                adNetworkName,
                                subNetworksResponse.find {
                                    it.status == AdNetworkFillStatus.FILLED
                                }?.name,
                                duration,
                                reqInfo.connectionType,
                                options,
                            )
                            // Publishes the fill on the tracker's relay and keeps it in fillInfos
                            // under the same id.
                            tracker.fillInfoRelay.accept(fillInfo)
                            tracker.fillInfos[id] = fillInfo
                        } else if (networkState.state is FillState.Pending) {
                            // The waterfall was already filled by another adNetwork
                            val duration = now().minus((networkState.state as FillState.Pending).startTime)
                            networkState.state = FillState.LateFilled(duration, subNetworksResponse)
                        }
                        // Checked after either branch, so a late fill can also trigger the result
                        // for this id.
                        if (waterfallState.isComplete()) {
                            tracker.fillResponseRelay.accept(tracker.buildResult(id, reqInfo, waterfallState))
                        }
                    }
                }
            }
        }

        // An unavailable adapter counts as an immediate failure of every requested id, carrying
        // the status message; this runs onRequestError and may start the next network
        // synchronously.
        val adapterStatus = adapterProvider.adapterStatus(adNetworkName, adapterRequest.type)
        if (adapterStatus is AdapterStatus.Available) {
            Tlog.trace(
                LogTag.T_MEDIATOR, LogTag.T_REQUEST,
                "Requesting an adNetwork for ${adapterRequest.type} ad",
                "AdNetwork" to adNetworkName,
                "Count" to adapterRequest.mediationRequestIds.size,
                "AdNetworkZone" to adapterRequest.zoneId,
            )

            adapterStatus.adapter.requestNewAd(adapterRequest, activity, callback)
        } else {
            for (id in adapterRequest.mediationRequestIds) {
                callback.onFailure(id, adapterStatus.message, emptyList())
            }
        }

        // Scheduled whether the request filled, failed or is still waiting, so the next network
        // starts after gapTime even while this one is pending; a call with nothing left to start
        // returns at once.
        cpuExecutor(adConfig.gapTime) { requestAd(request, activity) }
    }

    /**
     * For a multi-ad request every unfilled sub advances one step and all must land on the same
     * network: subs s1 and s2 both with Initial B yield B for [s1, s2]. If no sub config results,
     * it falls back to the state registered under the request id, returning null when that state
     * is missing or done.
     */
    private fun prepareMediationRequest(req: AdRequest): AdNetworkRequestConfig? {
        val id = req.id
        val subRequests = requestStateHolder.subStates[id]
        if (subRequests != null) {
            val unfilled = subRequests.subs.filter { !it.state.isDone }
            val subConfig = if (unfilled.isNotEmpty()) {
                // All unfilled sub requests are expected to continue on the same adNetwork
                val adNetworkNames = unfilled.map { startNextAdNetwork(it.state) }.distinct()
                // startNextAdNetwork has already moved each sub to Pending, so this throw happens
                // after those state changes.
                if (adNetworkNames.size != 1) {
                    throw InvalidRequestStateError("Different states were found for unfilled sub requests.")
                }
                // When every unfilled sub has run out of Initial networks, the single distinct
                // name is null and no sub config is made.
                adNetworkNames[0]?.let { name ->
                    AdNetworkRequestConfig(name, unfilled.map { it.id })
                }
            } else {
                null
            }
            if (subConfig != null) {
                // Recorded so that onRequestError can tell whether the failing network is still
                // the current one for this request.
                requestStateHolder.adNetworkStates[id] = subConfig.adNetwork
                return subConfig
            }
        }

        val tracker = requestStateHolder.requestStateHolder
        val waterfallState = tracker.requestNetworks[id]
        val adNetworkName = if (waterfallState != null && !waterfallState.isDone) {
            // Serves the same purpose for a single request, kept in the tracker's currentNetwork.
            startNextAdNetwork(waterfallState)?.also { tracker.currentNetwork[id] = it }
        } else {
            null
        }
        return adNetworkName?.let { AdNetworkRequestConfig(it, listOf(id)) }
    }

    /**
     * Walks the states in waterfall order and moves the first Initial one to Pending, stamped with
     * now(); returns null when none is Initial, which ends the chain.
     */
    private fun startNextAdNetwork(waterfallState: AdNetworkWaterfall): AdNetwork.Name? {
        val networkState = waterfallState.states.find { it.state is FillState.Initial } ?: return null
        if (networkState.state is FillState.Initial) networkState.state = FillState.Pending(now())
        return networkState.name
    }

    /**
     * Wraps an adapter's callbacks for a set of ids, dropping results for ids listed in
     * requestFinishIds and removing each handled id from reqId; subclasses supply the handling.
     */
    abstract class BaseRequestListener(
        timeout: Time,
        ids: List<String>,
    ) : AdNetworkRequestListener {

        /**
         * Ids whose later onFailure or onSuccess calls are ignored; this class only reads it.
         */
        val requestFinishIds = ArrayList<String>()
        /**
         * Ids still awaiting a result, held in a new list so removals leave the caller's list
         * untouched.
         */
        val reqId: MutableList<String> = ids.toMutableList()

        init {
            // The timer starts at construction, so the timeout counts from when the listener is
            // created.
            cpuExecutor(timeout, TimeoutAction(this))
        }

        final override fun onFailure(
            id: String,
            errorMessage: String,
            subNetworksResponse: List<AdNetworkFillResponse>,
        ) {
            if (requestFinishIds.contains(id))
                return

            // The handler runs before the id leaves reqId, so reqId still holds it during any
            // nested requestAd started from onRequestError.
            onRequestError(id, errorMessage, subNetworksResponse)

            reqId.remove(id)
        }

        final override fun onSuccess(id: String, subNetworksResponse: List<AdNetworkFillResponse>) {
            if (requestFinishIds.contains(id))
                return

            onRequestSuccess(id, subNetworksResponse)

            reqId.remove(id)
        }

        abstract fun onRequestError(
            id: String,
            errorMessage: String,
            subNetworksResponse: List<AdNetworkFillResponse>,
        )

        abstract fun onRequestSuccess(
            id: String,
            subNetworksResponse: List<AdNetworkFillResponse>,
        )
    }
}
