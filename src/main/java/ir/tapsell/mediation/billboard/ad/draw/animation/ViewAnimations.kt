/*
 * Turns a list of Animation descriptions into ObjectAnimators on this view's properties and plays
 * them all at once in one AnimatorSet. Each Rotation, Scale, Translation or Fade entry yields one
 * animator per non-empty value list, and applyConfig tunes each one from its AnimationConfig.
 * Rotation and Scale set the view's pivot from fractions of its current width and height before
 * anything starts. If no animator is produced, a warning is logged and nothing runs.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnticipateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.CycleInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.billboard.AnimatedProperty
import ir.tapsell.mediation.billboard.InterpolatorType
import ir.tapsell.mediation.billboard.LogTags
import ir.tapsell.mediation.billboard.RepeatMode

/**
 * Animators from every entry are collected first, so that properties from different entries run in
 * parallel rather than one after another.
 */
internal fun View.animate(animations: List<Animation>) {
    val animators = mutableListOf<ObjectAnimator>()
    animations.forEach { anim ->
        when (anim) {
            is Animation.Rotation -> {
                // Pivot values are fractions of the view's size: pivotX 0.5 on a 200px-wide view
                // puts the pivot at 100px. A view that is not laid out yet has width 0, which
                // gives a pivot of 0.
                pivotX = anim.pivotX * width
                pivotY = anim.pivotY * height
                anim.values.takeIf { it.isNotEmpty() }?.let { vals ->
                    animators += ObjectAnimator.ofFloat(
                        this,
                        AnimatedProperty.ROTATION.value,
                        *vals.toFloatArray()
                    ).apply {
                        applyConfig(this, anim.config)
                    }
                }
            }

            is Animation.Scale -> {
                // Rotation and Scale write the same pivot, so if the list holds both, the entry
                // handled last sets the pivot that every animator uses.
                pivotX = anim.pivotX * width
                pivotY = anim.pivotY * height
                // Each axis gets its own animator, so an entry can scale only X or only Y by
                // leaving the other list empty.
                anim.valuesOfX.takeIf { it.isNotEmpty() }?.let { vals ->
                    animators += ObjectAnimator.ofFloat(
                        this,
                        AnimatedProperty.SCALE_X.value,
                        *vals.toFloatArray()
                    ).apply {
                        applyConfig(this, anim.config)
                    }
                }

                anim.valuesOfY.takeIf { it.isNotEmpty() }?.let { vals ->
                    animators += ObjectAnimator.ofFloat(
                        this,
                        AnimatedProperty.SCALE_Y.value,
                        *vals.toFloatArray()
                    ).apply {
                        applyConfig(this, anim.config)
                    }
                }
            }

            is Animation.Translation -> {
                // Translation leaves the pivot alone, since an offset does not depend on it.
                anim.valuesOfX.takeIf { it.isNotEmpty() }?.let { vals ->
                    animators += ObjectAnimator.ofFloat(
                        this,
                        AnimatedProperty.TRANSLATION_X.value,
                        *vals.toFloatArray()
                    ).apply {
                        applyConfig(this, anim.config)
                    }
                }

                anim.valuesOfY.takeIf { it.isNotEmpty() }?.let { vals ->
                    animators += ObjectAnimator.ofFloat(
                        this,
                        AnimatedProperty.TRANSLATION_Y.value,
                        *vals.toFloatArray()
                    ).apply {
                        applyConfig(this, anim.config)
                    }
                }
            }

            is Animation.Fade -> {
                anim.values.takeIf { it.isNotEmpty() }?.let { vals ->
                    animators += ObjectAnimator.ofFloat(
                        this,
                        AnimatedProperty.ALPHA.value,
                        *vals.toFloatArray()
                    ).apply {
                        applyConfig(this, anim.config)
                    }
                }
            }
        }
    }

    // This happens when the list is empty or when every entry had only empty value lists.
    if (animators.isEmpty()) {
        Tlog.warn(
            LogTags.TAG_BILLBOARD,
            LogTags.TAG_ANIMATOR,
            "No valid animators found for the given animations."
        )
    } else {
        val animSet = AnimatorSet().apply {
            // All animators start at the same moment, and each keeps its own duration, repeat
            // settings and interpolator.
            playTogether(animators.toList())
        }
        animSet.start()
    }
}

private fun applyConfig(anim: ObjectAnimator, config: AnimationConfig) {
    with(anim) {
        // ObjectAnimator takes its duration in milliseconds as a Long.
        duration = config.duration.time.toLong()
        repeatCount = config.repeatCount
        // repeatCount is set before repeatMode. INFINITE has no platform mode of its own, so it
        // maps to RESTART and overwrites repeatCount with ObjectAnimator.INFINITE, ignoring
        // config.repeatCount.
        repeatMode = when (config.repeatMode) {
            RepeatMode.RESTART -> ObjectAnimator.RESTART
            RepeatMode.REVERSE -> ObjectAnimator.REVERSE
            RepeatMode.INFINITE -> ObjectAnimator.RESTART.also { repeatCount = ObjectAnimator.INFINITE }
        }
        interpolator = when (config.interpolator) {
            InterpolatorType.LINEAR -> LinearInterpolator()
            InterpolatorType.ACCELERATE -> AccelerateInterpolator()
            InterpolatorType.DECELERATE -> DecelerateInterpolator()
            InterpolatorType.ACCELERATE_DECELERATE -> AccelerateDecelerateInterpolator()
            InterpolatorType.BOUNCE -> BounceInterpolator()
            InterpolatorType.OVERSHOOT -> OvershootInterpolator()
            InterpolatorType.ANTICIPATE -> AnticipateInterpolator()
            InterpolatorType.ANTICIPATE_OVERSHOOT -> AnticipateOvershootInterpolator()
            // One sine cycle over the duration moves the value past its target and back, so the
            // property ends where it started.
            InterpolatorType.CYCLE -> CycleInterpolator(1f)
        }
    }
}
