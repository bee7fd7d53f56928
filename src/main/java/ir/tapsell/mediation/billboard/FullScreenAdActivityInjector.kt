/*
 * Fills a FullScreenAdActivity's four dependency fields, each from its own provider. Each field's
 * value comes from the helper's return type, not from the field's name: stateHolder gets the
 * BillboardEventBus, backButtonClickNotifier the AdStateStore, and orientationChangeNotifier the
 * AdCallbackRegistry.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.FieldsInjector
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity

class FullScreenAdActivityInjector : FieldsInjector<FullScreenAdActivity> {
    /**
     * Only assigns, so calling it again replaces each field with whatever its provider returns at
     * that time.
     */
    override fun injectFields(instance: FullScreenAdActivity) {
        instance.onboardAdsHolder = adRendererRegistry()
        instance.stateHolder = adStateStore()
        instance.backButtonClickNotifier = backButtonClickNotifier()
        instance.orientationChangeNotifier = eventRegistry()
    }

    private fun adRendererRegistry(): AdRendererRegistry = AdRendererRegistryProvider.get()

    private fun adStateStore(): BillboardEventBus = BillboardEventBusProvider.get()

    private fun backButtonClickNotifier(): AdStateStore = AdStateStoreProvider.get()

    private fun eventRegistry(): AdCallbackRegistry = AdCallbackRegistryProvider.get()
}
