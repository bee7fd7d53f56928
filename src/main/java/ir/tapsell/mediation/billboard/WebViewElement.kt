/*
 * Fixes the element type to Webview and fills the base element from one shared parameter bundle.
 */
package ir.tapsell.mediation.billboard

/**
 * hideTime feeds disappearTime and appearAnimations feeds animations.
 */
abstract class WebViewElement(params: WebViewElementCommonParams) : ElementBase(
    type = ElementBase.ElementType.Webview,
    tag = params.tag,
    adId = params.adId,
    size = params.size,
    position = params.position,
    visibility = params.visibility,
    appearTime = params.appearTime,
    disappearTime = params.hideTime,
    mandatory = params.mandatory,
    onClick = params.onClick,
    animations = params.appearAnimations
)
