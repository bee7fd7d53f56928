/*
 * Bundles the element state manager and the billboard event bus so they travel together.
 */
package ir.tapsell.mediation.billboard.ad.element

import ir.tapsell.mediation.billboard.BillboardEventBus
import ir.tapsell.mediation.billboard.ElementStateManager

class ElementNotifiers(
    val elementStateNotifier: ElementStateManager,
    val adStateNotifier: BillboardEventBus
)
