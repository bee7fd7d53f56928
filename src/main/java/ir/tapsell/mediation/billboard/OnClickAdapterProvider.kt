package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.mediation.billboard.ad.element.OnClick
import w5.r_2

/**
 * Throws when BillboardComponent is not registered instead of returning a null adapter.
 */
internal object OnClickAdapterProvider : () -> r_2<OnClick> {
    override fun invoke(): r_2<OnClick> {
        return TapsellInternals.getComponent(BillboardComponent::class.java)
            ?.tapsellMoshi()?.adapter(OnClick::class.java)
            ?: throw TapsellException("Unable to get billboard component in webview interface.")
    }
}
