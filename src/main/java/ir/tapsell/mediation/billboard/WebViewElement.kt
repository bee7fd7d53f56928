package ir.tapsell.mediation.billboard

/**
 * Fixes the element type to Webview and copies every other base field from the shared params.
 */
abstract class WebViewElement(params: WebViewElementCommonParams) : ElementBase(
    elementType = ElementBase.ElementType.Webview,
    tag = params.tag,
    adId = params.adId,
    size = params.size,
    position = params.position,
    visibility = params.visibility,
    appearTime = params.appearTime,
    hideTime = params.hideTime,
    mandatory = params.mandatory,
    onClick = params.onClick,
    appearAnimations = params.appearAnimations
)
