/*
 * Downloads an image from a URL on a background coroutine and shows it in an ImageView. The bytes
 * are shown as an animated GIF when they parse as one, and as a bitmap otherwise. pendingCalls
 * holds one call per URL from start to finish, so a repeat load for a URL already downloading is
 * dropped. View updates and the callbacks run on the main dispatcher.
 */
package ir.tapsell.mediation.billboard.imageloader

import android.graphics.BitmapFactory
import android.widget.ImageView
import ir.tapsell.core.LogTag
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.network.NoStandardHeaders
import ir.tapsell.mediation.billboard.ClearImageAction
import ir.tapsell.mediation.billboard.ImageErrorHandler
import ir.tapsell.mediation.billboard.BillboardImageLoader
import ir.tapsell.mediation.billboard.executeCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import pl.droidsonroids.gif.GifDrawable
import java.io.ByteArrayInputStream
import java.util.concurrent.ConcurrentHashMap

internal class BasicImageLoader(
    private val okHttpClient: OkHttpClient,
) : BillboardImageLoader {
    /**
     * Downloading and decoding run on the IO dispatcher. SupervisorJob keeps one failed download
     * from cancelling the others started in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Maps each URL to the call now downloading it, with at most one call per URL.
     */
    private val pendingCalls = ConcurrentHashMap<String, Call>()

    override fun load(
        imageView: ImageView,
        url: String,
        removeLoadingView: ClearImageAction?,
        errorHandler: ImageErrorHandler?,
    ) {
        // A blank URL does nothing: no request is made and no callback is invoked.
        if (url.isBlank()) {
            return
        }

        val okHttpCall =
            okHttpClient.newCall(
                request =
                    Request
                        .Builder()
                        .url(url)
                        .tag(NoStandardHeaders::class.java, NoStandardHeaders())
                        .build(),
            )

        // putIfAbsent checks and inserts in one step, so two concurrent loads of the same URL
        // start only one download. The losing call is built but never executed.
        if (pendingCalls.putIfAbsent(url, okHttpCall) != null) {
            Tlog.warn(
                LogTag.T_UTILS,
                "A download for the provided image url was already running.",
            )
            return
        }

        Tlog.trace(LogTag.T_UTILS, "Starting to download an image.")
        scope.launch {
            okHttpCall.executeCall()
                .onSuccess {
                    Tlog.trace(
                        LogTag.T_UTILS,
                        "Image loaded from network successfully.",
                        "Url" to url,
                    )
                    val imageBytes = it.bytes()
                    // Try the bytes as an animated GIF first, then fall back to a plain bitmap.
                    val gifDrawable = runCatching {
                        GifDrawable(imageBytes)
                    }.getOrNull()
                    if (gifDrawable == null) {
                        // decodeStream returns null for bytes it cannot read, and that case goes
                        // to the error handler.
                        val bitmap = BitmapFactory.decodeStream(ByteArrayInputStream(imageBytes))
                        withContext(Dispatchers.Main) {
                            if (bitmap == null) {
                                errorHandler?.invoke(IllegalStateException("Unable to decode the image."))
                            } else {
                                imageView.setImageBitmap(bitmap)
                                removeLoadingView?.invoke()
                            }
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            imageView.setImageDrawable(gifDrawable)
                            removeLoadingView?.invoke()
                        }
                    }
                }.onFailure {
                    Tlog.error(
                        LogTag.T_UTILS,
                        "Unable to fetch image from network.",
                        it,
                        "Url" to url,
                    )
                    withContext(Dispatchers.Main) {
                        errorHandler?.invoke(it)
                    }
                }

            // The two-argument remove drops the entry only if it still holds this call, so a newer
            // call registered for the URL after cancel stays.
            pendingCalls.remove(url, okHttpCall)
        }
    }

    override fun cancel(url: String) {
        pendingCalls[url]?.cancel()
        // The entry is removed at once, so a new load for this URL is accepted even before the old
        // coroutine finishes.
        pendingCalls.remove(url)
    }
}
