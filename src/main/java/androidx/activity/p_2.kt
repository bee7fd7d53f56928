/*
 * A single-slot form of the code-selected Runnable: `a` picks the action applied to `b`. Some
 * codes are callbacks for code in this document. Code 0 is posted by `q_2.execute` to flush its
 * pending runnable, and code 11 runs the delegation logic in `a()`, which queues a `k_2` with code
 * 25 to finish the worker's future. Other branches update widgets, advance lifecycle events, or
 * load emoji font metadata and report success or failure to a callback under a lock. Any code not
 * matched runs `CoroutineWorker.a`.
 */
package androidx.activity

import android.content.Context
import android.graphics.Typeface
import android.os.Trace
import android.util.Log

import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.ui.j_2
import androidx.work.CoroutineWorker
import androidx.work.impl.workers.ConstraintTrackingWorker

import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.common.util.concurrent.ListenableFuture

import ir.tapsell.mediation.billboard.tpslcl
import ir.tapsell.mediation.billboard.tpsleo
import ir.tapsell.sdk.m0_2

import constraints.ConstraintChecker
import drag.DragHelper
import endicons.DropdownIconDelegate
import endicons.ToggleIconDelegate
import fontprovider.FontInfo
import futures.Cancellation
import lists.ListUtils
import logtags.ConstraintTrackingLog
import metadata.MetadataReader
import shared.EmojiLoadCallback
import shared.EmojiMetadata
import sheets.SettleTracker
import text.Texts
import typefaces.TypefaceFactory
import work.WorkRuntime
import workcore.FailureResult
import workcore.RetryResult
import workcore.WorkLogger

import java.nio.MappedByteBuffer

class p_2(@JvmField val b: Any?, @JvmField val a: Int) : Runnable {
    public override fun run() {
      if (a == 15) {
        (b as TextInputLayout).d.requestLayout()
        return
      }
      if (a == 11) {
        a()
        return
      }
      if (a == 8) {
        (b as j_2).o()
        return
      }
      if (a == 13) {
        (b as ToggleIconDelegate).animateIcon(true)
        return
      }
      // The popup state is read once, so the animation and the stored flag always agree.
      if (a == 14) {
        val delegate = b as DropdownIconDelegate
        val popupShowing = delegate.autoCompleteTextView.isPopupShowing
        delegate.animateIcon(popupShowing)
        delegate.popupShowing = popupShowing
        return
      }
      if (a == 9) {
        tpsleo.tpsla(b as tpslcl)
        return
      }
      if (a == 10) {
        m0_2.c(b as m0_2)
        return
      }
      // settlePosted is cleared first so that settleTo can post again. While the drag helper is
      // still settling, the tracker keeps settling toward targetState. Otherwise, if `behavior.h`
      // equals 2, `behavior.w` is called with targetState.
      if (a == 12) {
        val tracker = b as SettleTracker
        tracker.settlePosted = false
        val behavior = tracker.behavior as SideSheetBehavior<*>
        val dragHelper: DragHelper? = behavior.i
        if (dragHelper != null && dragHelper.continueSettling()) {
          tracker.settleTo(tracker.targetState)
        } else if (behavior.h == 2) {
          behavior.w(tracker.targetState)
        }
        return
      }
      if (a == 6) {
        (b as com.google.android.material.timepicker.e_2).l()
        return
      }
      // ON_PAUSE must come before ON_STOP. Setting `owner.c` in the first step lets the second
      // step fire in the same run. For example, with b=0 and a=0 both events are sent and `d`
      // becomes true. With b=1, a=0 and c false, nothing is sent.
      if (a == 3) {
        val owner = b as androidx.lifecycle.f0_2
        val registry: androidx.lifecycle.w_2 = owner.f
        if (owner.b == 0) {
          owner.c = true
          registry.e(androidx.lifecycle.n_2.ON_PAUSE)
        }
        if (owner.a == 0 && owner.c) {
          registry.e(androidx.lifecycle.n_2.ON_STOP)
          owner.d = true
        }
        return
      }
      if (a == 7) {
        (b as androidx.media3.ui.a_2).d(false)
        return
      }
      if (a == 5) {
        (b as CarouselLayoutManager).n0()
        return
      }
      if (a == 4) {
        DefaultAnalyticsCollector.R(b as DefaultAnalyticsCollector)
        return
      }
      // If no callback is set in `loader.h` at the start, the font is never fetched.
      if (a == 2) {
        val loader = b as androidx.emoji2.text.t_2
        synchronized(loader.d) {
          if (loader.h == null) {
            return
          }
        }
        // Every Throwable from fetching, mapping or parsing goes to onFailed. Both the success
        // path and the failure path end with `loader.b()`.
        try {
          val fontInfo: FontInfo = loader.c()
          val resultCode = fontInfo.resultCode
          if (resultCode == 2) {
            synchronized(loader.d) {}
          }
          // Any non-zero code fails. For example, code 1 throws "fetchFonts result is not OK.
          // (1)", which reaches onFailed.
          if (resultCode != 0) {
            throw RuntimeException("fetchFonts result is not OK. (" + resultCode + ")")
          }
          // Each Trace section is closed in its own `finally`, so begin and end stay paired even
          // when loading throws.
          val metadata: EmojiMetadata = try {
            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
            val context: Context = loader.a
            val typeface: Typeface? = TypefaceFactory.create(context, arrayOf(fontInfo), 0)
            val buffer: MappedByteBuffer? = EmojiLoadCallback.mapFontFile(loader.a, fontInfo.uri)
            // Both the mapped buffer and the typeface are required; if either one is missing, the
            // load fails.
            if (buffer == null || typeface == null) {
              throw RuntimeException("Unable to open file.")
            }
            try {
              Trace.beginSection("EmojiCompat.MetadataRepo.create")
              EmojiMetadata(typeface, MetadataReader.read(buffer))
            } finally {
              Trace.endSection()
            }
          } finally {
            Trace.endSection()
          }
          // The callback is read again under the lock and checked for null, since it may have been
          // cleared while loading ran outside the lock.
          synchronized(loader.d) {
            val callback = loader.h
            if (callback != null) {
              callback.onLoaded(metadata)
            }
          }
          loader.b()
        } catch (e1: Throwable) {
          synchronized(loader.d) {
            val callback = loader.h
            if (callback != null) {
              callback.onFailed(e1)
            }
          }
          loader.b()
        }
        return
      }
      if (a == 1) {
        w_2.a(b as w_2)
        return
      }
      // The pending runnable runs only if it is still set, because `q_2.onDraw` may already have
      // run it and cleared it.
      if (a == 0) {
        val executor = b as q_2
        val pending: Runnable? = executor.b
        if (pending != null) {
          pending.run()
          executor.b = null
        }
        return
      }
      CoroutineWorker.a(b as CoroutineWorker)
      return
    }

    // Starts the delegate worker once its constraints are met; otherwise completes the future with a retry or failure.
    private fun a() {
        // Returns early if the result future was already cancelled, before any delegate is
        // created.
        val worker = b as ConstraintTrackingWorker
        if (worker.d.state is Cancellation) {
          return
        }
        // A null or empty class name skips the whole block and reaches the error and failure at
        // the end.
        val className: String? = worker.inputData.c("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
        val logger = WorkLogger.get()
        if (className != null && className.length != 0) {
          // The created delegate is stored in `worker.e`; if creation yields null, the work fails.
          val created = worker.workerFactory.a(className, worker.applicationContext, worker.a)
          worker.e = created
          if (created == null) {
            logger.debug(ConstraintTrackingLog.TAG, "No worker to delegate to.")
            worker.d.set(FailureResult())
            return
          }
          val runtime = WorkRuntime.getInstance(worker.applicationContext)
          val specStore = runtime.database.workSpecStore()
          val id = worker.id.toString()
          val spec = specStore.find(id)
          if (spec == null) {
            val tag = ConstraintTrackingLog.TAG
            worker.d.set(FailureResult())
            return
          }
          val trackers = runtime.trackers
          // The checker is loaded with just this worker's spec, so areMet is decided for that one
          // id.
          val checker = ConstraintChecker(trackers, worker)
          checker.replace(ListUtils.singletonList(spec))
          val workerId = worker.id.toString()
          if (checker.areMet(workerId)) {
            logger.debug(ConstraintTrackingLog.TAG, "Constraints met for delegate " + className)
            try {
              val delegate = worker.e!!
              val future: ListenableFuture<*> = delegate.startWork()
              // When the delegate's future completes, `k_2` code 25 settles `worker.d` on the
              // worker's background executor.
              future.addListener(k_2(worker, 25, future), worker.backgroundExecutor)
              return
            } catch (e1: Throwable) {
              val tag = ConstraintTrackingLog.TAG
              val message = Texts.concat("Delegated worker ", className, " threw exception in startWork.")
              // Level 3 is Log.DEBUG, so the exception is logged only at debug level or more
              // verbose.
              if (logger.level <= 3) {
                Log.d(tag, message, e1)
              }
              // If `worker.c` is set, a throwing delegate leads to a retry rather than a failure.
              synchronized(worker.b) {
                if (worker.c) {
                  logger.debug(tag, "Constraints were unmet, Retrying.")
                  worker.d.set(RetryResult())
                } else {
                  worker.d.set(FailureResult())
                }
              }
              return
            }
          }
          // Reached only when constraints are not met; the result asks for a retry.
          logger.debug(ConstraintTrackingLog.TAG, "Constraints not met for delegate " + className + ". Requesting retry.")
          worker.d.set(RetryResult())
          return
        }
        logger.error(ConstraintTrackingLog.TAG, "No worker to delegate to.")
        worker.d.set(FailureResult())
    }
}
