package ir.tapsell.mediation.billboard

/**
 * View properties an animation may change; value is the name ObjectAnimator sets.
 */
enum class AnimatedProperty(val value: String) {
    ALPHA("alpha"),
    ROTATION("rotation"),
    SCALE_X("scaleX"),
    SCALE_Y("scaleY"),
    TRANSLATION_X("translationX"),
    TRANSLATION_Y("translationY"),
}
