/*
 * Converts a network ad response into the AdPageGroup model used for rendering. mapResponse walks
 * every page and sends the page's elements, plus the elements of its optional pause layout,
 * through mapElement, stamping all of them with the response id. mapElement picks the concrete
 * element class from the model subtype, and for web views from the content type. It also fills
 * missing optional styling with fixed defaults.
 */
package ir.tapsell.mediation.billboard

import android.graphics.Color

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.billboard.network.model.ElementModel

internal object BillboardMapper {
    /**
     * Page order and element order are kept, since both come from map. A missing pause layout
     * stays null, a null callbacks list becomes empty, and rewardPages passes through unchanged.
     * For example, a response with two pages holding three and one elements yields two AdPages
     * with three and one mapped elements, each carrying the response id.
     */
    fun mapResponse(response: AdResponseModel, type: AdType): AdPageGroup {
        val adId = response.id
        return AdPageGroup(
            adId,
            type,
            response.pages.map { page ->
                AdPageGroup.AdPage(
                    page.tag,
                    adId,
                    page.elements.map { element -> mapElement(adId, element) },
                    page.backgroundColor.color,
                    page.dismissTime,
                    page.pauseLayout?.let { details ->
                        AdPageGroup.AdPage.PauseLayout(
                            details.appearTime,
                            details.dismissTime,
                            details.windowDimLevel,
                            details.elements.map { element -> mapElement(adId, element) }
                        )
                    },
                    page.completeTime
                )
            },
            response.rewardPages,
            response.callbacks ?: emptyList()
        )
    }

    /**
     * The when is an expression with no else branch, so it compiles only while every ElementModel
     * subtype has a branch. Absent optional values get defaults: image scale FIT_XY; button text
     * white on black with no line limit (Int.MAX_VALUE) and font padding kept; video shutter
     * transparent; icon black on transparent; rectangle transparent; progress black on a white
     * track with fill false. Arguments are positional, and ButtonElement and BackButtonElement
     * take adId before tag, unlike the rest, so keep each constructor's own order when editing.
     */
    fun mapElement(adId: String, model: ElementModel) = when (model) {
        is ElementModel.Webview -> model.commonParams(adId).run {
            // Inside run the shared params are this, so each branch only adds the web-specific
            // fields it needs.
            when (model.contentType) {
                ElementModel.Webview.ContentType.BILLBOARD -> WebBillboard(
                    this,
                    model.loadUrl,
                    model.loadContent
                )
                // Playable content gets only the load URL; loadContent is not passed here.
                ElementModel.Webview.ContentType.PLAYABLE -> AdPresenterHolder(
                    this,
                    model.loadUrl
                )
                // Both legacy banner content types produce the same WebBannerAd.
                ElementModel.Webview.ContentType.LEGACY_PLAY_BANNER,
                ElementModel.Webview.ContentType.LEGACY_PLAY_DEFAULT_BANNER -> WebBannerAd(
                    this,
                    model.loadUrl,
                    model.loadContent
                )
            }
        }
        is ElementModel.Image -> ImageElement(
            model.tag,
            adId,
            model.size,
            model.position,
            model.visibility,
            model.appearTime,
            model.hideTime,
            model.mandatory,
            model.onClick,
            model.appearAnimations,
            model.url,
            model.contentScale ?: ImageScaleType.FIT_XY,
            model.shape,
            model.placeholder
        )
        is ElementModel.Button -> ButtonElement(
            adId,
            model.size,
            model.position,
            model.visibility,
            model.tag,
            model.appearTime,
            model.hideTime,
            model.mandatory,
            model.onClick,
            model.appearAnimations,
            model.text,
            model.txtColor?.color ?: Color.WHITE,
            model.txtFontName,
            model.txtSize,
            model.txtAlignment,
            model.txtMaxLines ?: Int.MAX_VALUE,
            model.bgColor?.color ?: Color.BLACK,
            model.removeFontPadding ?: false,
            model.txtEllipsize,
            model.shape
        )
        is ElementModel.Video -> VideoAd(
            model.tag,
            adId,
            model.position,
            model.appearTime,
            model.visibility,
            model.hideTime,
            model.mandatory,
            model.onClick,
            model.appearAnimations,
            model.size,
            model.url,
            model.placeholder,
            model.shutterBackgroundColor?.color ?: Color.TRANSPARENT,
            model.keepShutterOnVideoRender,
            model.keepContentOnPlayerReset
        )
        is ElementModel.Icon -> IconElement(
            model.tag,
            adId,
            model.size,
            model.position,
            model.visibility,
            model.appearTime,
            model.hideTime,
            model.mandatory,
            model.onClick,
            model.appearAnimations,
            model.name,
            model.secondaryName,
            model.color?.color ?: Color.BLACK,
            model.backgroundColor?.color ?: Color.TRANSPARENT,
            model.shape
        )
        is ElementModel.Rectangle -> RectangleElement(
            model.tag,
            adId,
            model.size,
            model.position,
            model.visibility,
            model.appearTime,
            model.hideTime,
            model.mandatory,
            model.onClick,
            model.appearAnimations,
            model.backgroundColor?.color ?: Color.TRANSPARENT,
            model.shape
        )
        is ElementModel.Progress -> ProgressElement(
            model.tag,
            adId,
            model.size,
            model.position,
            model.visibility,
            model.appearTime,
            model.hideTime,
            model.mandatory,
            model.onClick,
            model.progressColor?.color ?: Color.BLACK,
            model.trackColor?.color ?: Color.WHITE,
            model.indeterminate,
            model.horizontal,
            model.fill ?: false
        )
        is ElementModel.DeviceBackButton -> BackButtonElement(
            adId,
            model.size,
            model.position,
            model.visibility,
            model.tag,
            model.appearTime,
            model.hideTime,
            model.mandatory,
            model.onClick
        )
    }

    /**
     * Gathers the fields every web view element shares into one WebViewElementCommonParams, so the
     * three web element classes receive them as a single object.
     */
    private fun ElementModel.Webview.commonParams(adId: String) =
        WebViewElementCommonParams(
            adId,
            tag,
            appearTime,
            hideTime,
            mandatory,
            onClick,
            size,
            position,
            visibility,
            appearAnimations
        )
}
