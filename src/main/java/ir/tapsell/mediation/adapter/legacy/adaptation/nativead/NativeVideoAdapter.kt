/*
 * Adapts legacy native video ads to the shared show flow of BaseNativeAdapter. showDummyAd
 * attaches the video ad to the hidden layout and fires onShown so the views get bound. It then
 * subscribes pause and resume observers so the video follows its host activity. bindDummyViews
 * moves the legacy video frame into the publisher's media view. destroyAd undoes all of this: it
 * drops the ad, queues layout and container cleanup, clears pause state and unsubscribes every
 * observer recorded for the id.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.nativead

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.rx.Observer
import ir.tapsell.core.utils.common.rx.justDo
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adapter.legacy.ClearNativeAdContainer
import ir.tapsell.mediation.adapter.legacy.LegacyLogTag
import ir.tapsell.mediation.adapter.legacy.LegacyNativeViewIds
import ir.tapsell.mediation.adapter.legacy.RemoveDummyLayout
import ir.tapsell.mediation.adapter.legacy.RemoveNativeBannerEntry
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.DummyAdShowListener
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd
import ir.tapsell.session.lifecycle.AppLifecycleNotifier

class NativeVideoAdapter(
    private val appLifecycleNotifier: AppLifecycleNotifier,
) : BaseNativeAdapter<TapsellNativeVideoAd>() {
    /**
     * Ids whose video was already paused when an activity paused. The resume observer skips these,
     * so a video that was paused beforehand stays paused.
     */
    private val pausedAdIds = mutableSetOf<String>()
    /**
     * Per id, one observer pair per show call. Repeated shows add more pairs, and destroyAd
     * unsubscribes them all together.
     */
    private val lifecycleObservers = mutableMapOf<String, List<Pair<Observer<String>, Observer<String>>>>()

    override fun destroyAd(id: String) {
        // An unknown id throws before any other cleanup runs.
        if (adInfos.remove(id) != null) {
            uiExecutor(RemoveDummyLayout(this, id))
        } else throw AdNotFoundException(
            AdNetwork.Name.Legacy,
            AdType.NATIVE,
            id,
            ErrorStage.DESTROY,
        )
        containerViews.remove(id)?.let {
            uiExecutor(ClearNativeAdContainer(it))
        }
        pausedAdIds.remove(id)
        lifecycleObservers.remove(id)?.forEach { (pauseObserver, resumeObserver) ->
            appLifecycleNotifier.onActivityPaused().unsubscribe(pauseObserver)
            appLifecycleNotifier.onActivityResumed().unsubscribe(resumeObserver)
        }
        cpuExecutor(RemoveNativeBannerEntry(this, id))
    }

    override fun showDummyAd(
        activity: Activity,
        id: String,
        adInfo: NativeAdInfo<TapsellNativeVideoAd>,
        dummyContainer: FrameLayout,
        listener: AdapterAdStateListener.Native,
        onShown: () -> Unit,
    ) {
        val nativeAdWrapper = adInfo.info

        // Pauses and resumes the video along with the hosting activity
        fun setupLifeCycle(adWrapper: TapsellNativeVideoAd) {
            // Receives the paused activity's name; only a matching simple class name pauses this
            // ad's video.
            val pauseObserver = appLifecycleNotifier.onActivityPaused().justDo { activityName ->
                if (nativeAdWrapper.adWrapper.isPaused) {
                    pausedAdIds.add(id)
                } else {
                    pausedAdIds.remove(id)
                    if (activity.javaClass.simpleName == activityName) {
                        uiExecutor { nativeAdWrapper.pauseVideo() }
                        Tlog.debug(LegacyLogTag.TAG, "observeLifeCycle: pauseVideo")
                    }
                }
            }

            val resumeObserver = appLifecycleNotifier.onActivityResumed()
                .justDo { activityName ->
                    if (nativeAdWrapper.adWrapper.isVideoStarted && !pausedAdIds.contains(id)) {
                        if (activity.javaClass.simpleName == activityName) {
                            uiExecutor { nativeAdWrapper.resumeVideo() }
                            Tlog.debug(LegacyLogTag.TAG, "observeLifeCycle: playVideo")
                        }
                    }
                }
            // Kept until destroyAd, which drops those of every show.
            lifecycleObservers[id] = lifecycleObservers[id].orEmpty() + (pauseObserver to resumeObserver)
        }

        // Set before attaching, so the listener is in place when the ad enters the layout.
        nativeAdWrapper.showListener = DummyAdShowListener(listener)
        nativeAdWrapper.addToParentView(dummyContainer)
        // onShown reads views from dummyContainer, so it must follow addToParentView; lifecycle
        // observers are registered only after binding.
        onShown()
        setupLifeCycle(adInfo.info)
    }

    override fun bindDummyViews(
        dummyContainer: FrameLayout,
        nativeAd: NativeAdView,
    ) {
        nativeAd.mediaView?.let {
            val dummyMedia = dummyContainer.findViewById<FrameLayout>(
                LegacyNativeViewIds.adVideo,
            )
            // Unlike the logo, the legacy video frame is added as a child of the publisher's media
            // view, which stays where it is. A frame with no parent is not moved, and the media
            // view is hidden.
            val dummyBound = dummyMedia?.let { dummyAdMedia ->
                if (detachFromParent(dummyAdMedia) != null) {
                    it.addView(dummyAdMedia)
                    it.setOnClickListener { v -> dummyAdMedia.onDummyVideoClick(v) }
                    true
                } else false
            } ?: false
            if (!dummyBound) it.visibility = View.INVISIBLE
        }
    }

    /**
     * Fires the legacy frame's own click listener so the legacy SDK handles the click.
     */
    private fun View.onDummyVideoClick(tapsellView: View) {
        callOnClick()
    }
}
