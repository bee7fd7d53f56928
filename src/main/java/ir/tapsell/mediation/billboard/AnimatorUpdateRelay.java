/*
 * Lets one ValueAnimator listener class serve two ScaleIndicator animations. The constructor's int
 * i picks the handler: 0 routes each update to onScaleUpdate, and any other value routes it to
 * onColorUpdate.
 */
package ir.tapsell.mediation.billboard;

import android.animation.ValueAnimator;

public final class AnimatorUpdateRelay implements ValueAnimator.AnimatorUpdateListener {
    public final int i;

    public final ScaleIndicator owner;

    public AnimatorUpdateRelay(ScaleIndicator scaleIndicator, int i) {
        this.i = i;
        this.owner = scaleIndicator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.i;
        ScaleIndicator scaleIndicator = this.owner;
        // Only 0 is matched exactly, so values such as 1 or 7 all run the color update.
        switch (i) {
            case 0:
                ScaleIndicator.onScaleUpdate(scaleIndicator, valueAnimator);
                return;
            default:
                ScaleIndicator.onColorUpdate(scaleIndicator, valueAnimator);
                return;
        }
    }
}
