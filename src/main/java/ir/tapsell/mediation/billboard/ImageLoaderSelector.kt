/*
 * Holds the context and HTTP client needed by loader constructors, and wraps loader creation so
 * that a throwing constructor gives null instead of an exception.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import ir.tapsell.core.LogTag
import ir.tapsell.core.internal.log.Tlog
import okhttp3.OkHttpClient

class ImageLoaderSelector(
    val context: Context,
    val okHttpClient: OkHttpClient,
) {
    companion object {
        /**
         * Logs success or failure under the given name, then yields the loader or null; the
         * exception itself is dropped.
         */
        fun tryCreate(name: String, create: () -> BillboardImageLoader) =
            runCatching { create() }.also {
                if (it.isSuccess) Tlog.debug(LogTag.T_UTILS, "Start using $name for image loader")
                if (it.exceptionOrNull() != null) Tlog.debug(
                    LogTag.T_UTILS,
                    "Failed to initialize $name image loader"
                )
            }.getOrNull()
    }
}
