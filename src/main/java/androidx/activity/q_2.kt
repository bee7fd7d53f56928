/*
 * Defers a runnable until the activity's decor view next draws. execute stores the runnable and
 * then either invalidates the view or posts a `p_2` (code 0) that runs it. onDraw runs it and
 * clears it. When the listener is no longer needed, onDraw posts this object, and run detaches it.
 */
package androidx.activity

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver

// Runs the pending runnable on the next draw and removes itself once the activity reports fully drawn or 10 seconds pass.
class q_2(@JvmField val d: androidx.fragment.app.f0_2) : o_2, ViewTreeObserver.OnDrawListener, Runnable {
  /**
   * Deadline on the uptime clock, 10 seconds after construction. It is checked only in draws that
   * find no pending runnable.
   */
  @JvmField val a: Long = SystemClock.uptimeMillis() + 10000

  @JvmField var b: Runnable? = null

  /**
   * In execute, true means the view is invalidated and false means `p_2` is posted instead. onDraw
   * sets it back to false before detaching.
   */
  @JvmField var c: Boolean = false

  override fun execute(runnable: Runnable) {
    b = runnable
    val decorView: View = d.window.decorView
    if (c) {
      // invalidate is used only on the main looper; other threads must use postInvalidate.
      if (Looper.myLooper() == Looper.getMainLooper()) {
        decorView.invalidate()
      } else {
        decorView.postInvalidate()
      }
    } else {
      decorView.postOnAnimation(p_2(this, 0))
    }
  }

  override fun onDraw() {
    val r: Runnable? = b
    if (r != null) {
      r.run()
      b = null
      val fullyDrawnReporter: x_2 = d.fullyDrawnReporter
      val reported: Boolean = synchronized(fullyDrawnReporter.b) {
        fullyDrawnReporter.c
      }
      if (reported) {
        c = false
        // Detaching is posted rather than done directly, because ViewTreeObserver throws if an
        // OnDrawListener is removed while draw listeners are being dispatched.
        d.window.decorView.post(this)
        return
      }
    } else {
      if (SystemClock.uptimeMillis() > a) {
        c = false
        d.window.decorView.post(this)
        return
      }
    }
  }

  public override fun run() {
    d.window.decorView.viewTreeObserver.removeOnDrawListener(this)
  }
}
