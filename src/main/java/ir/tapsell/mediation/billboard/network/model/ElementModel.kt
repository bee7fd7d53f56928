/*
 * Describes, as plain data, the kinds of element an ad page can hold, for Moshi to fill from the
 * server's JSON. All eight subclasses share tag, position, visibility, appearTime, hideTime,
 * mandatory and onClick. They differ in their size type and in their own styling or media fields.
 * When a key is absent from the JSON, a parameter with a default keeps that default, while a
 * non-null parameter without one makes parsing fail.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.EllipsizeMode
import ir.tapsell.mediation.billboard.GravityAlignment
import ir.tapsell.mediation.billboard.ImageScaleType
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

/**
 * One element of an ad page as the server sends it; the "type" field picks the subclass
 * (JsonTypeRegistry). Field names, order and defaults follow the generated adapters.
 */
sealed class ElementModel {

    /**
     * Shows web content. Both loadUrl and loadContent are required strings, and contentType says
     * which of four kinds of content it is.
     */
    @JsonClass(generateAdapter = true)
    data class Webview(
        val tag: String,
        val size: Size,
        val position: Position,
        val visibility: Visibility,
        val appearTime: TriggerTime,
        val hideTime: TriggerTime?,
        val mandatory: Boolean,
        val onClick: OnClick,
        val appearAnimations: List<Animation> = listOf(),
        val loadUrl: String,
        val loadContent: String,
        val contentType: ContentType,
    ) : ElementModel() {
        /**
         * Moshi's standard enum handling matches the JSON string to a constant name, so a value
         * outside these four names fails parsing.
         */
        enum class ContentType { BILLBOARD, PLAYABLE, LEGACY_PLAY_BANNER, LEGACY_PLAY_DEFAULT_BANNER }
    }

    /**
     * Beyond the shared fields, only url is required; placeholder, shape and contentScale fall
     * back to null when left out.
     */
    @JsonClass(generateAdapter = true)
    data class Image(
        val tag: String,
        val size: Size,
        val position: Position,
        val visibility: Visibility,
        val appearTime: TriggerTime,
        val hideTime: TriggerTime?,
        val mandatory: Boolean,
        val onClick: OnClick,
        val appearAnimations: List<Animation> = listOf(),
        val url: String,
        val placeholder: Placeholder? = null,
        val shape: Shape? = null,
        val contentScale: ImageScaleType? = null,
    ) : ElementModel()

    /**
     * Along with DeviceBackButton, this is the only element whose size and position may be left
     * out, defaulting to Size() and Position(). Text defaults to the empty string, the font to
     * "vazir_regular" and alignment to CENTER, while the other text styling stays null.
     */
    @JsonClass(generateAdapter = true)
    data class Button(
        val tag: String,
        val size: Size = Size(),
        val position: Position = Position(),
        val visibility: Visibility,
        val appearTime: TriggerTime,
        val hideTime: TriggerTime?,
        val mandatory: Boolean,
        val onClick: OnClick,
        val appearAnimations: List<Animation> = listOf(),
        val text: String = "",
        val bgColor: Color.Jsonized? = null,
        val txtColor: Color.Jsonized? = null,
        val txtFontName: String = "vazir_regular",
        val txtAlignment: GravityAlignment = GravityAlignment.CENTER,
        val txtSize: DimensionSize? = null,
        val txtMaxLines: Int? = null,
        val txtEllipsize: EllipsizeMode? = null,
        val removeFontPadding: Boolean? = null,
        val shape: Shape? = null,
    ) : ElementModel()

    /**
     * Like Button but without appearAnimations or the text size, alignment, max lines, ellipsize
     * and font padding options; it keeps the same text and font defaults.
     */
    @JsonClass(generateAdapter = true)
    data class DeviceBackButton(
        val tag: String,
        val size: Size = Size(),
        val position: Position = Position(),
        val visibility: Visibility,
        val appearTime: TriggerTime,
        val hideTime: TriggerTime?,
        val mandatory: Boolean,
        val onClick: OnClick,
        val text: String = "",
        val bgColor: Color.Jsonized? = null,
        val txtColor: Color.Jsonized? = null,
        val txtFontName: String = "vazir_regular",
    ) : ElementModel()

    /**
     * Takes a MediaSize rather than a Size, and both keep flags default to false when left out;
     * url is required.
     */
    @JsonClass(generateAdapter = true)
    data class Video(
        val tag: String,
        val position: Position,
        val visibility: Visibility,
        val appearTime: TriggerTime,
        val hideTime: TriggerTime?,
        val mandatory: Boolean,
        val onClick: OnClick,
        val appearAnimations: List<Animation> = listOf(),
        val size: MediaSize,
        val shutterBackgroundColor: Color.Jsonized?,
        val keepShutterOnVideoRender: Boolean = false,
        val keepContentOnPlayerReset: Boolean = false,
        val url: String,
        val placeholder: Placeholder? = null,
    ) : ElementModel()

    /**
     * name is required and secondaryName optional. color is nullable but, unlike backgroundColor
     * and shape, has no default.
     */
    @JsonClass(generateAdapter = true)
    data class Icon(
        val tag: String,
        val size: Size,
        val position: Position,
        val visibility: Visibility,
        val appearTime: TriggerTime,
        val hideTime: TriggerTime?,
        val mandatory: Boolean,
        val onClick: OnClick,
        val appearAnimations: List<Animation> = listOf(),
        val name: String,
        val secondaryName: String? = null,
        val color: Color.Jsonized?,
        val backgroundColor: Color.Jsonized? = null,
        val shape: Shape? = null,
    ) : ElementModel()

    /**
     * Besides the shared fields it carries only a nullable backgroundColor, which has no default,
     * and an optional shape.
     */
    @JsonClass(generateAdapter = true)
    data class Rectangle(
        val tag: String,
        val size: Size,
        val position: Position,
        val visibility: Visibility,
        val appearTime: TriggerTime,
        val hideTime: TriggerTime?,
        val mandatory: Boolean,
        val onClick: OnClick,
        val appearAnimations: List<Animation> = listOf(),
        val backgroundColor: Color.Jsonized?,
        val shape: Shape? = null,
    ) : ElementModel()

    /**
     * When left out, indeterminate is false and horizontal is true, and fill stays null. Both
     * colors are nullable and have no defaults.
     */
    @JsonClass(generateAdapter = true)
    data class Progress(
        val tag: String,
        val size: Size,
        val position: Position,
        val visibility: Visibility,
        val appearTime: TriggerTime,
        val hideTime: TriggerTime?,
        val mandatory: Boolean,
        val onClick: OnClick,
        val appearAnimations: List<Animation> = listOf(),
        val progressColor: Color.Jsonized?,
        val trackColor: Color.Jsonized?,
        val indeterminate: Boolean = false,
        val horizontal: Boolean = true,
        val fill: Boolean? = null,
    ) : ElementModel()
}
