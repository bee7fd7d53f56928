/*
 * The code-selected Runnable again, with an int slot `c` beside the object slots `b` and `d`. The
 * three-argument constructor fixes kind 3 for DRM event dispatch. Codes 0 and 1 deliver activity
 * results by request code `c` into a ResultRegistry. Any code not matched forwards `c` and `d` to
 * an EventRelay's receiver.
 */
package androidx.activity

import android.animation.Animator
import android.content.Intent
import android.content.IntentSender

import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.drm.DrmSessionEventListener

import com.capacitorjs.plugins.splashscreen.SplashScreen

import java.util.concurrent.CopyOnWriteArraySet

import relay.EventRelay
import results.CallbackEntry
import results.ResultRegistry

/** Runs the deferred action selected by [a], applied to [b], [c] and [d]. */
public class s_2 : Runnable {
    @JvmField val a: Int

    @JvmField val b: Any?

    @JvmField val c: Int

    @JvmField val d: Any?

    constructor(index: Int, kind: Int, target: Any?, arg: Any?) {
      a = kind
      b = target
      c = index
      d = arg
    }

    public constructor(target: DrmSessionEventListener.EventDispatcher?, arg: DrmSessionEventListener?, index: Int) {
      a = 3
      b = target
      d = arg
      c = index
    }

    public override fun run() {
      // Turns a failed intent-sender launch into a result with code 0, which is
      // Activity.RESULT_CANCELED. The exception is carried under the extra.
      if (a == 1) {
        val registry: ResultRegistry = b as t_2
        val exception = d as IntentSender.SendIntentException
        val intent = Intent()
          .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
          .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
        registry.dispatchResult(c, 0, intent)
        return
      }
      // An unknown request code does nothing. Without a registered callback, the result is parked
      // in parsedResults and any pending entry is dropped. With a callback, removing the key from
      // launchedKeys ensures the result is delivered at most once.
      if (a == 0) {
        val registry: ResultRegistry = b as t_2
        val result = (d as com.bumptech.glide.load.data.b_2).a
        val key = registry.keysByRequestCode.get(c) as String?
        if (key != null) {
          val entry = registry.callbacksByKey.get(key) as CallbackEntry?
          val callback = entry?.callback
          if (callback == null) {
            registry.pendingResults.remove(key)
            registry.parsedResults.put(key, result)
          } else {
            if (registry.launchedKeys.remove(key)) {
              callback.onResult(result)
            }
          }
        }
        return
      }
      if (a == 3) {
        DrmSessionEventListener.EventDispatcher.c(b as DrmSessionEventListener.EventDispatcher, d as DrmSessionEventListener, c)
        return
      }
      if (a == 2) {
        ListenerSet.a(b as CopyOnWriteArraySet<*>, c, d as ListenerSet.Event<*>)
        return
      }
      if (a == 4) {
        SplashScreen.b(b as SplashScreen, c, d as Animator.AnimatorListener)
        return
      }
      val relay = b as EventRelay
      relay.receiver.onEvent(c, d)
      return
    }
}
