/*
 * Groups static wrappers over newer platform APIs: an activity's back-invoked dispatcher, typed
 * Bundle parcelable lookup, and two accessibility node properties. The dispatcher and callback
 * arguments of `e` and `f` are typed Any and cast back inside, so passing any other type throws
 * ClassCastException.
 */
package androidx.activity

import android.app.Activity
import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

import results.ResultParcel

abstract class l_2 {
  companion object {
    @JvmStatic
    public fun a(activity: Activity): OnBackInvokedDispatcher {
      val onBackInvokedDispatcher: OnBackInvokedDispatcher = activity.onBackInvokedDispatcher
      return onBackInvokedDispatcher
    }

    @JvmStatic
    public fun b(bundle: Bundle, key: String?): Any? {
      // Returns null when `key` has no mapping of type ResultParcel.
      return bundle.getParcelable(key, ResultParcel::class.java)
    }

    @JvmStatic
    public fun c(info: AccessibilityNodeInfo): String? {
      return info.uniqueId
    }

    @JvmStatic
    public fun d(info: AccessibilityNodeInfo): Boolean {
      return info.isTextSelectable
    }

    /**
     * Registers at priority 0, which is OnBackInvokedDispatcher's default priority. The same
     * callback object must later go to `f` for it to be unregistered.
     */
    @JvmStatic
    public fun e(dispatcher: Any, callback: Any) {
      (dispatcher as OnBackInvokedDispatcher).registerOnBackInvokedCallback(0, callback as OnBackInvokedCallback)
    }

    @JvmStatic
    public fun f(dispatcher: Any, callback: Any) {
      (dispatcher as OnBackInvokedDispatcher).unregisterOnBackInvokedCallback(callback as OnBackInvokedCallback)
    }
  }
}
