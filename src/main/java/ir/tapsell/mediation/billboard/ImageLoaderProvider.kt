/*
 * Lazily creates the one shared image loader, picking the first that can be built: Coil, then
 * Glide, then the OkHttp-based basic loader, which cannot fail here. The choice is made on the
 * first get call and reused after that.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.LogTag
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.di.Provider
import ir.tapsell.mediation.billboard.imageloader.BasicImageLoader

class ImageLoaderProvider : Provider<BillboardImageLoader> {
    companion object {
        lateinit var instance: BillboardImageLoader

        fun get(): BillboardImageLoader {
            // Once assigned, by this path or directly through the public property, the instance is
            // never replaced.
            if (!::instance.isInitialized) {
                val selector = ImageLoaderSelector(
                    CoreComponentHolder.instance.context(),
                    CoreComponentHolder.instance.okhttpClient()
                )
                // Each tryCreate returns null when its constructor throws, so the elvis chain
                // falls through to the next candidate.
                instance = ImageLoaderSelector.tryCreate("Coil") {
                    ImageLoaderWrapper(selector.context)
                } ?: ImageLoaderSelector.tryCreate("Glide") {
                    GlideImageLoader()
                } ?: BasicImageLoader(selector.okHttpClient).also {
                    Tlog.debug(LogTag.T_UTILS, "Start using Basic image loader as fallback")
                }
            }
            return instance
        }
    }
}
