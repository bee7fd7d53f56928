/*
 * Builds the Moshi adapter for OnClick from the billboard component's Moshi instance. It throws a
 * TapsellException when the component or its Moshi is unavailable, and it serves as the lazy
 * initializer in BillboardJsInterface.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.mediation.billboard.ad.element.OnClick
import com.squareup.moshi.JsonAdapter

internal object OnClickAdapterProvider : () -> JsonAdapter<OnClick> {
    override fun invoke(): JsonAdapter<OnClick> {
        return TapsellInternals.getComponent(BillboardComponent::class.java)
            ?.tapsellMoshi()?.adapter(OnClick::class.java)
            ?: throw TapsellException("Unable to get billboard component in webview interface.")
    }
}
