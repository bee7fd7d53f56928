/*
 * Implements BillboardImageLoader with a Coil ImageLoader that has the ImageDecoder decoder
 * registered. load enqueues a request that puts the url's image into the ImageView, then passes
 * the job's outcome to ResultCallbackHandler.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.widget.ImageView
import coil.ImageLoader
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest

internal class ImageLoaderWrapper(context: Context) : BillboardImageLoader {
    private val imageLoader = ImageLoader.Builder(context)
        .components {
            add(ImageDecoderDecoder.Factory())
        }
        .build()

    /**
     * No-op: a running request is not cancelled.
     */
    override fun cancel(url: String) {
        // We don't do anything here.
    }

    override fun load(
        imageView: ImageView,
        url: String,
        onSuccess: ClearImageAction?,
        onError: ImageErrorHandler?
    ) {
        imageLoader.enqueue(
            ImageRequest.Builder(imageView.context)
                .data(url)
                .target(imageView)
                .build()
        ).job.invokeOnCompletion(ResultCallbackHandler(onSuccess, onError))
    }
}
