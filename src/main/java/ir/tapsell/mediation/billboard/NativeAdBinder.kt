/*
 * Turns a loaded native ad into a one-page onboard ad drawn into the app's own NativeAdView, then
 * starts its show. bind takes the entry out of the registry and attaches each subview that has a
 * matching element on the first page. It wraps those elements in an AdPageGroup that keeps the
 * loaded ad's reward pages and callbacks, registers it with the container and triggers show. After
 * that, activity pauses and resumes are forwarded to the event bus until the ad's destroy callback
 * unsubscribes them.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.rx.justDo
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.load.AdEntryRegistry
import ir.tapsell.session.lifecycle.AppLifecycleNotifier

internal class NativeAdBinder internal constructor(
    val adsHolder: AdEntryRegistry,
    val onboardAdsHolder: OnboardAdFactory,
    val stateNotifier: BillboardEventBus,
    val nativeAdResolver: NativeAdResolver,
    val appLifecycleNotifier: AppLifecycleNotifier,
) {

    /**
     * Binds the loaded ad with the given id to the views of [view].
     * Returns false when no such ad is loaded or it has no pages.
     */
    fun bind(adId: String, view: NativeAdView): Boolean {
        // The entry is removed before the page check, so an ad with no pages is dropped from the
        // registry too, and a second bind with the same id returns false.
        val loadedAd = adsHolder.entries.remove(adId) ?: return false
        // Only the first page is used; any further pages of the loaded ad are not bound.
        val onboardPage = loadedAd.pages.firstOrNull()
        if (onboardPage == null) {
            Tlog.error(LogTags.TAG_BILLBOARD, LogTag.T_SHOW, "NativeAd was received with no pages.")
            return false
        }

        // The page group's zone is the loaded ad's own adId, while registration and the events
        // below use the adId argument.
        val zoneId: String = loadedAd.adId
        val adType: AdType = AdType.NATIVE
        val impressionId: String = onboardPage.tag
        val dismissTime: TriggerTime = onboardPage.completeTime

        // Elements are added in the order title, description, sponsored text, logo, CTA, media. A
        // null subview or a missing tag just leaves that element out, so the list can be empty.
        val elements = mutableListOf<ElementBase>()

        view.titleView?.let { subView ->
            val element = NativeAdResolver.findElement("NATIVE_AD_TITLE", onboardPage)
            if (element != null) {
                // findElement returns the element held by the loaded page, so this assignment
                // changes that element in place.
                element.view = subView
                elements.add(element)
            }
        }
        view.descriptionView?.let { subView ->
            val element = NativeAdResolver.findElement("NATIVE_AD_DESCRIPTION", onboardPage)
            if (element != null) {
                element.view = subView
                elements.add(element)
            }
        }
        view.sponsoredView?.let { subView ->
            val element = NativeAdResolver.findElement("NATIVE_AD_SPONSORED_TEXT", onboardPage)
            if (element != null) {
                element.view = subView
                elements.add(element)
            }
        }
        view.logoView?.let { subView ->
            val element = NativeAdResolver.findElement("NATIVE_AD_LOGO", onboardPage)
            if (element != null) {
                element.view = subView
                elements.add(element)
            }
        }
        view.ctaButtonView?.let { subView ->
            val element = NativeAdResolver.findElement("NATIVE_AD_CTA", onboardPage)
            if (element != null) {
                element.view = subView
                elements.add(element)
            }
        }
        view.mediaView?.let { subView ->
            val element = NativeAdResolver.findElement("NATIVE_AD_MEDIA", onboardPage)
            if (element != null) {
                element.view = subView
                elements.add(element)
            }
        }

        // The page reuses the first page's tag as its impression id and that page's completeTime
        // as its dismiss time.
        val page = AdPageGroup.AdPage(impressionId, zoneId, elements, 0, null, null, dismissTime)
        val onboardAd = AdPageGroup(
            zoneId,
            adType,
            listOf(page),
            loadedAd.rewardPages,
            loadedAd.callbacks,
        )

        // The ad is registered under adId before triggerShow emits for that id.
        onboardAdsHolder.register(adId, onboardAd, view.container)
        stateNotifier.triggerShow(adId)

        // These subscriptions are made on every bind and dropped when the ad is destroyed. Until
        // then every activity pause or resume emits adId, and a resume goes out through shownRelay.
        val pauseObserver = appLifecycleNotifier.onActivityPaused().justDo {
            Tlog.trace(LogTags.TAG_BILLBOARD, LogTag.T_SHOW, "Triggering ad pause")
            stateNotifier.pausedRelay.accept(adId)
        }
        val resumeObserver = appLifecycleNotifier.onActivityResumed().justDo {
            Tlog.trace(LogTags.TAG_BILLBOARD, LogTag.T_SHOW, "Triggering ad resume")
            stateNotifier.shownRelay.accept(adId)
        }
        // Unsubscribing both observers here ends the pause and resume forwarding when the ad is
        // destroyed.
        stateNotifier.destroyCallbacks.add(adId) {
            appLifecycleNotifier.onActivityPaused().unsubscribe(pauseObserver)
            appLifecycleNotifier.onActivityResumed().unsubscribe(resumeObserver)
        }

        return true
    }
}
