package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.FieldsInjector
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity

class FullScreenAdActivityInjector : FieldsInjector<FullScreenAdActivity> {
    /**
     * Overwrites all four fields on every call; the orientation notifier is filled from
     * eventRegistry().
     */
    override fun inject(instance: FullScreenAdActivity) {
        instance.rendererRegistry = adRendererRegistry()
        instance.stateHolder = adStateStore()
        instance.backButtonClickNotifier = backButtonClickNotifier()
        instance.orientationChangeNotifier = eventRegistry()
    }
}
