/*
 * Adapts Glide's request callbacks to the billboard's optional actions: a failed load goes to the
 * error handler, and a ready image runs the clear action.
 */
package ir.tapsell.mediation.billboard

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GlideImageLoadListener(
    clearImageAction: ClearImageAction?,
    imageErrorHandler: ImageErrorHandler?,
) : RequestListener<Drawable> {
    private val onError = imageErrorHandler
    private val onReady = clearImageAction

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Glide may pass a null exception, so a generic Exception is built and the handler always
        // receives one.
        onError?.invoke(e ?: Exception("failed without information"))
        // Returning false means the listener has not consumed the failure, so Glide still notifies
        // the target as usual.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        onReady?.invoke()
        // False lets Glide go on and set the drawable on the target.
        return false
    }

}
