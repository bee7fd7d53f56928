/*
 * Touch listener that works in two modes, chosen by the constructor int. Mode 0 hands the event to
 * WebViewHelper.onTouch and returns its result. Any other mode treats owner as a TapTracker and,
 * on each ACTION_UP, records whether the tap came soon after the previous one. Then it returns
 * false.
 */
package ir.tapsell.mediation.billboard;

import android.view.MotionEvent;
import android.view.View;

import s5.TapTracker;

public final class TouchDispatcher implements View.OnTouchListener {
    public final int i;

    public final Object owner;

    public TouchDispatcher(Object obj, int i) {
        this.i = i;
        this.owner = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.i;
        // owner is typed Object and cast according to the mode, so passing the wrong type for a
        // mode throws ClassCastException on the first touch.
        Object obj = this.owner;
        switch (i) {
            case 0:
                return WebViewHelper.onTouch(((WebViewHelper) obj), view, motionEvent);
            default:
                TapTracker tapTracker = (TapTracker) obj;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    long elapsed = System.currentTimeMillis() - tapTracker.lastTapTime;
                    // only a tap within 300 ms of the previous one counts as a repeated tap
                    if (elapsed < 0L || elapsed > 300L) {
                        tapTracker.repeatedTap = false;
                    }
                    // onTap sees repeatedTap as false after a long gap. After the call the flag is
                    // set to true, so with taps at 0 and 200 ms the second tap sees true, while a
                    // tap 301 ms after the previous one sees false.
                    tapTracker.onTap();
                    tapTracker.repeatedTap = true;
                    tapTracker.lastTapTime = System.currentTimeMillis();
                }
                // Returning false leaves the touch unconsumed, so the view's own touch handling
                // still runs.
                return false;
        }
    }
}
