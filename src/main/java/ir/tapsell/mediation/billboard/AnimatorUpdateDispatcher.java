/*
 * Lets one ValueAnimator listener class drive two ArcIndicator animations. The int i chosen at
 * construction decides the target: 0 sends every update to updateSweepAngle, and any other value
 * sends it to updateStartAngle.
 */
package ir.tapsell.mediation.billboard;

import android.animation.ValueAnimator;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int i;

    public final ArcIndicator owner;

    public AnimatorUpdateDispatcher(ArcIndicator arcIndicator, int i) {
        this.i = i;
        this.owner = arcIndicator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.i;
        ArcIndicator arcIndicator = this.owner;
        // Every value other than 0 falls through to default, so a third animation needs its own
        // case added before default.
        switch (i) {
            case 0:
                ArcIndicator.updateSweepAngle(arcIndicator, valueAnimator);
                return;
            default:
                ArcIndicator.updateStartAngle(arcIndicator, valueAnimator);
                return;
        }
    }
}
