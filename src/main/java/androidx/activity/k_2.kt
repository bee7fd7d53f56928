/*
 * Wraps one deferred call as a Runnable. The integer code `a` picks the action, and the two
 * untyped slots `b` and `c` are cast to whatever that action needs just before it runs. Code
 * elsewhere builds an instance and hands it to an executor or a future listener; for example,
 * `p_2.a()` queues code 25 on a delegate worker's future. Most codes forward to a static helper of
 * a library class, and a few carry their own logic. Any code not matched, meaning any value
 * outside 0 to 27, delivers `c` as a Typeface to a FontCallback held in `b`.
 */
package androidx.activity

import android.app.Application
import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.AudioTrack

import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.VideoSize
import androidx.media3.common.util.ConditionVariable
import androidx.media3.common.util.NetworkTypeObserver
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.work.impl.workers.ConstraintTrackingWorker

import com.getcapacitor.cordova.MockCordovaWebViewImpl
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalListeners
import com.google.common.cache.RemovalNotification
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture

import tasks.SerialExecutor

import shared.WorkKey

import ir.tapsell.core.tpslw
import ir.tapsell.mediation.billboard.tpslcl
import ir.tapsell.mediation.billboard.tpsld
import ir.tapsell.mediation.billboard.tpsleo
import ir.tapsell.sdk.core.TapsellAdvertisingIdProvider
import ir.tapsell.sdk.h1_2
import ir.tapsell.sdk.j1_2
import ir.tapsell.sdk.m0_2
import ir.tapsell.sdk.n0_2
import actions.NoArgAction

import fonts.FontCallback
import futures.Cancellation
import futures.ResultFuture
import listeners.StateListener
import logtags.ConstraintTrackingLog
import splash.SplashViewProvider
import tracking.StateTracker
import work.CompletionListener
import work.WorkerRunner
import workcore.RetryResult
import workers.ForegroundInfoTask

import java.util.concurrent.Future

import org.apache.cordova.i0_2

/** Runs the deferred action selected by [a], applied to [b] and [c]. */
class k_2(@JvmField val b: Any?, @JvmField val a: Int, @JvmField val c: Any?) : Runnable {
    /**
     * Each branch casts `b` and `c` without checking them first, so a slot holding the wrong type
     * for its code throws ClassCastException when the Runnable runs rather than when it is built.
     * Every code is tested in its own `if` and returns, so the order of the branches does not
     * matter.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun run() {
      if (a == 11) {
        RemovalListeners.a(b as RemovalListener<*, *>, c as RemovalNotification<*, *>)
        return
      }
      if (a == 21) {
        tpsleo.tpsla(b as tpslcl, c as tpsleo)
        return
      }
      if (a == 8) {
        VideoRendererEventListener.EventDispatcher.i(b as VideoRendererEventListener.EventDispatcher, c as String)
        return
      }
      if (a == 5) {
        DefaultAudioSink.a(b as AudioTrack, c as ConditionVariable)
        return
      }
      if (a == 2) {
        NetworkTypeObserver.a(b as NetworkTypeObserver, c as NetworkTypeObserver.Listener)
        return
      }
      if (a == 6) {
        VideoRendererEventListener.EventDispatcher.f(b as VideoRendererEventListener.EventDispatcher, c as VideoSize)
        return
      }
      if (a == 20) {
        tpsld.tpsla.tpsla(b as tpsld.tpsla, c as tpsld.tpsla.tpsla_2)
        return
      }
      if (a == 7) {
        VideoRendererEventListener.EventDispatcher.b(b as VideoRendererEventListener.EventDispatcher, c as Exception)
        return
      }
      // Codes 19 and 18 call the same helper name, but the cast of `b` (NoArgAction or Runnable)
      // selects a different overload.
      if (a == 19) {
        tpslw.tpsla(b as NoArgAction, c as tpslw)
        return
      }
      if (a == 18) {
        tpslw.tpsla(b as Runnable, c as tpslw)
        return
      }
      if (a == 3) {
        Util.b(b as SettableFuture<*>, c as ListenableFuture<*>)
        return
      }
      // The splash view is brought to the front before the listener is told, so the listener sees
      // it on top.
      if (a == 14) {
        val provider = b as SplashViewProvider
        val listener = c as com.capacitorjs.plugins.splashscreen.b_2
        provider.impl.splashView().bringToFront()
        listener.a(provider)
        return
      }
      if (a == 4) {
        AudioRendererEventListener.EventDispatcher.j(b as AudioRendererEventListener.EventDispatcher, c as String)
        return
      }
      if (a == 1) {
        SimpleBasePlayer.L(b as SimpleBasePlayer, c as ListenableFuture<*>)
        return
      }
      // Runs when the delegate's startWork future finishes. Under the lock in `worker.b`, a set
      // `worker.c` replaces the delegate's outcome with a retry result. `p_2.a()` logs that same
      // flag as constraints having become unmet. Otherwise `worker.d` is bound to follow the
      // delegate future.
      if (a == 25) {
        val worker = b as ConstraintTrackingWorker
        val future = c as ListenableFuture<*>
        synchronized(worker.b) {
          if (worker.c) {
            val result = worker.d
            val tag = ConstraintTrackingLog.TAG
            result.set(RetryResult())
          } else {
            worker.d.setFuture(future)
          }
        }
        return
      }
      if (a == 17) {
        TapsellAdvertisingIdProvider.c(b as Context, c as TapsellAdvertisingIdProvider.AdvertisingIdListener)
        return
      }
      if (a == 26) {
        (b as CompletionListener).onExecuted(c as WorkKey, false)
        return
      }
      if (a == 0) {
        val activity: u_2 = b as androidx.fragment.app.f0_2
        val dispatcher = c as h0_2
        activity.lifecycle.a(g(dispatcher, 0, activity))
        return
      }
      if (a == 16) {
        TapsellAdvertisingIdProvider.b(b as Context, c as j1_2)
        return
      }
      if (a == 24) {
        m0_2.a(b as m0_2, c as n0_2)
        return
      }
      // Cancellation is passed on: if the task's own future was cancelled, the result future is
      // cancelled with interruption. Otherwise the result future follows the worker's
      // foregroundInfoAsync.
      if (a == 15) {
        val task = b as ForegroundInfoTask
        val future = c as ResultFuture
        if (task.future.state !is Cancellation) {
          future.setFuture(task.worker.foregroundInfoAsync)
        } else {
          future.cancel(true)
        }
        return
      }
      // Only cancellation is passed on here. If the runner's result future was cancelled, `c` is
      // cancelled with interruption; in any other state nothing happens.
      if (a == 27) {
        val runner = b as WorkerRunner
        val future: Future<*> = c as ListenableFuture<*>
        if (runner.resultFuture.state is Cancellation) {
          future.cancel(true)
        }
        return
      }
      if (a == 9) {
        SphericalGLSurfaceView.b(b as SphericalGLSurfaceView, c as SurfaceTexture)
        return
      }
      // The `finally` calls scheduleNext even when the task throws, so the serial queue keeps
      // draining. The exception still propagates afterwards.
      if (a == 13) {
        val executor = b as SerialExecutor
        val task = c as Runnable
        try {
          task.run()
        } finally {
          executor.scheduleNext()
        }
        return
      }
      if (a == 23) {
        m0_2.b(b as m0_2, c as String)
        return
      }
      if (a == 22) {
        h1_2.e(b as Application, c as String)
        return
      }
      if (a == 10) {
        MockCordovaWebViewImpl.CapacitorEvalBridgeMode.a(b as MockCordovaWebViewImpl.CapacitorEvalBridgeMode, c as i0_2)
        return
      }
      // The unchecked cast lets any element that is not a StateListener throw during iteration.
      // The tracker's state is read again for each listener, and lastState is set before
      // onStateChanged is called.
      if (a == 12) {
        val listeners = b as List<*>
        val tracker = c as StateTracker
        for (listener in listeners as List<StateListener>) {
          val state = tracker.state
          listener.lastState = state
          listener.onStateChanged(listener.owner, state)
        }
        return
      }
      (b as FontCallback).onFontRetrieved(c as Typeface)
      return
    }
}
