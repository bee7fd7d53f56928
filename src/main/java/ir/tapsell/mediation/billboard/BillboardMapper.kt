package ir.tapsell.mediation.billboard

import android.graphics.Color

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.billboard.network.model.ElementModel

internal object BillboardMapper {
    /**
     * Builds an AdPageGroup from a network response. Every element, including those in a page's
     * pause layout, is stamped with the response's adId. A null callbacks list becomes an empty
     * list.
     */
    fun mapResponse(response: AdResponseModel, type: AdType): AdPageGroup {
        val adId = response.adId
        return AdPageGroup(
            adId,
            type,
            response.pages.map { page ->
                AdPageGroup.Page(
                    page.pageId,
                    adId,
                    page.elements.map { element -> mapElement(adId, element) },
                    page.backgroundColor.value,
                    page.dismissTime,
                    page.pauseLayout?.let { details ->
                        AdPageGroup.Page.PauseLayout(
                            details.appearTime,
                            details.dismissTime,
                            details.windowDimLevel,
                            details.elements.map { element -> mapElement(adId, element) }
                        )
                    },
                    page.completed
                )
            },
            response.rewardPages,
            response.callbacks ?: emptyList()
        )
    }

    /**
     * This is a `when` expression with no else branch, so every ElementModel subtype must have a
     * branch. Adding a subtype will not compile until it is mapped here. Constructor arguments are
     * positional and their order differs per type (Button and back button take adId first, Video
     * puts appearTime before visibility), so match each constructor's order when editing.
     */
    fun mapElement(adId: String, model: ElementModel) = when (model) {
        is ElementModel.Webview -> model.commonParams(adId).run {
            when (model.type) {
                // Also exhaustive over Webview.Type, so a new type needs a branch here.
                ElementModel.Webview.Type.BILLBOARD -> WebBillboard(
                    this,
                    model.url,
                    model.content
                )
                // Playable elements take only the url; any inline content is not passed on.
                ElementModel.Webview.Type.PLAYABLE -> AdPresenterHolder(
                    this,
                    model.url
                )
                // Both legacy banner types map to the same WebBanner.
                ElementModel.Webview.Type.LEGACY_PLAY_BANNER,
                ElementModel.Webview.Type.LEGACY_PLAY_DEFAULT_BANNER -> WebBanner(
                    this,
                    model.url,
                    model.content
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
            model.disappearTime,
            model.mandatory,
            model.onClick,
            model.animations,
            model.imageUrl,
            model.scaleType ?: ImageScaleType.FIT_XY,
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
            model.disappearTime,
            model.mandatory,
            model.onClick,
            model.animations,
            model.text,
            model.textColor?.value ?: Color.WHITE,
            model.fontName,
            model.textSize,
            model.compactPadding,
            model.maxLines ?: Int.MAX_VALUE,
            model.backgroundColor?.value ?: Color.BLACK,
            model.bold ?: false,
            model.ellipsize,
            model.shape
        )
        is ElementModel.Video -> VideoAd(
            model.tag,
            adId,
            model.position,
            model.appearTime,
            model.visibility,
            model.disappearTime,
            model.mandatory,
            model.onClick,
            model.animations,
            model.mediaSize,
            model.url,
            model.placeholder,
            model.shutterColor?.value ?: Color.TRANSPARENT,
            model.muted,
            model.autoPlay
        )
        is ElementModel.Icon -> IconElement(
            model.tag,
            adId,
            model.size,
            model.position,
            model.visibility,
            model.appearTime,
            model.disappearTime,
            model.mandatory,
            model.onClick,
            model.animations,
            model.iconName,
            model.alternateIconName,
            model.tint?.value ?: Color.BLACK,
            model.backgroundColor?.value ?: Color.TRANSPARENT,
            model.shape
        )
        is ElementModel.Rectangle -> RectangleElement(
            model.tag,
            adId,
            model.size,
            model.position,
            model.visibility,
            model.appearTime,
            model.disappearTime,
            model.mandatory,
            model.onClick,
            model.animations,
            model.backgroundColor?.value ?: Color.TRANSPARENT,
            model.shape
        )
        is ElementModel.Progress -> ProgressElement(
            model.tag,
            adId,
            model.size,
            model.position,
            model.visibility,
            model.appearTime,
            model.disappearTime,
            model.mandatory,
            model.onClick,
            model.progressColor?.value ?: Color.BLACK,
            model.trackColor?.value ?: Color.WHITE,
            model.horizontal,
            model.animated,
            model.indeterminate == true
        )
        is ElementModel.DeviceBackButton -> BackButtonElement(
            adId,
            model.size,
            model.position,
            model.visibility,
            model.tag,
            model.appearTime,
            model.disappearTime,
            model.mandatory,
            model.onClick
        )
    }

    /**
     * Collects the fields the three webview element kinds share, so they all receive identical
     * common parameters.
     */
    private fun ElementModel.Webview.commonParams(adId: String) =
        WebViewElementCommonParams(
            adId,
            tag,
            appearTime,
            disappearTime,
            mandatory,
            onClick,
            size,
            position,
            visibility,
            animations
        )
}
