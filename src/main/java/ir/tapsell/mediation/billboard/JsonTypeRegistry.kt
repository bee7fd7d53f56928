/*
 * Registers the polymorphic JSON mappings for billboard ad models on a Moshi builder, plus the
 * color adapter factory. Each RuntimeJsonAdapterFactory ties one base type to its subtypes by a
 * label in the "type" field, and each label must match the JSON string exactly. It only mutates
 * the builder it is given. It must therefore run before build(), because an already built Moshi
 * keeps the adapters it had.
 */
package ir.tapsell.mediation.billboard

import com.squareup.moshi.Moshi
import ir.tapsell.core.utils.common.RuntimeJsonAdapterFactory
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.ElementModel

internal object JsonTypeRegistry : (Moshi.Builder) -> Unit {
    override fun invoke(builder: Moshi.Builder) {
        // Ad request labels are AdType constant names, so AdRequest.Banner maps to "BANNER".
        // Renaming an AdType constant changes the label expected in JSON.
        builder.add(
            RuntimeJsonAdapterFactory.of(AdRequest::class.java, "type")
                .registerSubtype(AdRequest.Rewarded::class.java, AdType.REWARDED.name)
                .registerSubtype(AdRequest.Interstitial::class.java, AdType.INTERSTITIAL.name)
                .registerSubtype(AdRequest.Banner::class.java, AdType.BANNER.name)
                .registerSubtype(AdRequest.Native::class.java, AdType.NATIVE.name)
                .registerSubtype(AdRequest.PreRoll::class.java, AdType.PRE_ROLL.name)
                .registerSubtype(AdRequest.AppOpen::class.java, AdType.APP_OPEN.name)
        )
        // Singleton subtypes are registered by instance rather than by class
        builder.add(
            RuntimeJsonAdapterFactory.of(DimensionSize::class.java, "type")
                .registerSubtype(DimensionSize.Percentage::class.java, "PERCENTAGE")
                .registerSubtype(DimensionSize.Exact::class.java, "EXACT")
                .registerSubtype(DimensionSize.WrapContent, "WRAP_CONTENT")
                .registerSubtype(DimensionSize.MatchConstraint, "MATCH_CONSTRAINT")
        )
        // Playback positions get their own factory, separate from TriggerTime below. Quarter, Half
        // and ThreeQuarter are single instances, while Start and Complete are decoded as classes.
        builder.add(
            RuntimeJsonAdapterFactory.of(TriggerTime.VideoRelative.PlaybackPosition::class.java, "type")
                .registerSubtype(TriggerTime.VideoRelative.PlaybackPosition.Start::class.java, "START")
                .registerSubtype(TriggerTime.VideoRelative.PlaybackPosition.Quarter, "QUARTER")
                .registerSubtype(TriggerTime.VideoRelative.PlaybackPosition.Half, "HALF")
                .registerSubtype(
                    TriggerTime.VideoRelative.PlaybackPosition.ThreeQuarter,
                    "THREE_QUARTER"
                )
                .registerSubtype(TriggerTime.VideoRelative.PlaybackPosition.Complete::class.java, "COMPLETE")
        )
        // "EXACT" is also a DimensionSize label above, but the two do not clash because each
        // factory is bound to its own base type.
        builder.add(
            RuntimeJsonAdapterFactory.of(TriggerTime::class.java, "type")
                .registerSubtype(TriggerTime.Exact::class.java, "EXACT")
                .registerSubtype(TriggerTime.VideoRelative::class.java, "VIDEO_PLAYBACK_RELATIVE")
                .registerSubtype(TriggerTime.ElementRelative::class.java, "ELEMENT_RELATIVE")
        )
        // Shape labels are PascalCase, unlike the upper-case labels of most other families here,
        // and Circle is a single instance.
        builder.add(
            RuntimeJsonAdapterFactory.of(Shape::class.java, "type")
                .registerSubtype(Shape.Rounded::class.java, "Rounded")
                .registerSubtype(Shape.Circle, "Circle")
                .registerSubtype(Shape.AllRounded::class.java, "AllRounded")
        )
        builder.add(
            RuntimeJsonAdapterFactory.of(Placeholder::class.java, "type")
                .registerSubtype(Placeholder.Circular::class.java, "CIRCULAR")
                .registerSubtype(Placeholder.Dots::class.java, "DOTS")
                .registerSubtype(Placeholder.Icon::class.java, "ICON")
        )
        builder.add(
            RuntimeJsonAdapterFactory.of(Animation::class.java, "type")
                .registerSubtype(Animation.Rotation::class.java, "ROTATION")
                .registerSubtype(Animation.Scale::class.java, "SCALE")
                .registerSubtype(Animation.Translation::class.java, "TRANSLATION")
                .registerSubtype(Animation.Fade::class.java, "FADE")
        )
        // A new click kind needs its own label registered here next to INTERNAL and EXTERNAL.
        builder.add(
            RuntimeJsonAdapterFactory.of(OnClick::class.java, "type")
                .registerSubtype(OnClick.Internal::class.java, "INTERNAL")
                .registerSubtype(OnClick.External::class.java, "EXTERNAL")
        )
        // Element labels are spelled like the subclass names, including "Webview" with a
        // lower-case v. Renaming a subclass does not change its label, so the string here must be
        // kept in step by hand.
        builder.add(
            RuntimeJsonAdapterFactory.of(ElementModel::class.java, "type")
                .registerSubtype(ElementModel.Webview::class.java, "Webview")
                .registerSubtype(ElementModel.Image::class.java, "Image")
                .registerSubtype(ElementModel.Button::class.java, "Button")
                .registerSubtype(ElementModel.DeviceBackButton::class.java, "DeviceBackButton")
                .registerSubtype(ElementModel.Video::class.java, "Video")
                .registerSubtype(ElementModel.Icon::class.java, "Icon")
                .registerSubtype(ElementModel.Rectangle::class.java, "Rectangle")
                .registerSubtype(ElementModel.Progress::class.java, "Progress")
        )
        // Event and Callback below share the IMPRESSION, FAILURE, CLOSURE and CLICK labels.
        // Callback also has CUSTOM, for which Event has no subtype.
        builder.add(
            RuntimeJsonAdapterFactory.of(Event::class.java, "type")
                .registerSubtype(Event.Impression::class.java, "IMPRESSION")
                .registerSubtype(Event.Failure::class.java, "FAILURE")
                .registerSubtype(Event.Closure::class.java, "CLOSURE")
                .registerSubtype(Event.Click::class.java, "CLICK")
        )
        // Callback subtypes are classes distinct from Event's even where the label is the same.
        // The same label therefore decodes to a different class depending on the declared base
        // type.
        builder.add(
            RuntimeJsonAdapterFactory.of(Callback::class.java, "type")
                .registerSubtype(Callback.Impression::class.java, "IMPRESSION")
                .registerSubtype(Callback.Failure::class.java, "FAILURE")
                .registerSubtype(Callback.Closure::class.java, "CLOSURE")
                .registerSubtype(Callback.Click::class.java, "CLICK")
                .registerSubtype(Callback.Custom::class.java, "CUSTOM")
        )
        // Moshi consults factories in the order they were added, so the polymorphic factories
        // above are tried before this one.
        builder.add(ColorJsonAdapter.Factory())
    }
}
