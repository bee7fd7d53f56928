package ir.tapsell.mediation.billboard

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.util.Preconditions

class GlideImageLoader : BillboardImageLoader {
    /**
     * Names Glide when the loader is built, so ImageLoaderSelector.tryCreate moves on to the next
     * loader when the app has no Glide, as it does when Coil is missing.
     */
    init {
        Glide::class.java.name
    }

    /**
     * Does nothing: Glide replaces a view's earlier request when it loads into it again.
     */
    override fun cancel(url: String) {

    }

    override fun load(
        imageView: ImageView,
        url: String,
        clearImageAction: ClearImageAction?,
        imageErrorHandler: ImageErrorHandler?
    ) {
        val context: Context = imageView.context
        // Throws with this message if the context is null.
        Preconditions.checkNotNull(
            context,
            "You cannot start a load on a not yet attached View or a Fragment where getActivity() "
                    + "returns null (which usually occurs when getActivity() is called before the Fragment "
                    + "is attached or after the Fragment is destroyed)."
        )
        val requestManagerRetriever = Glide.get(context).requestManagerRetriever
        // Picks the request manager of the enclosing fragment or activity, else the application one
        val rm = requestManagerRetriever.get(imageView)
        // Loading into the view replaces any earlier request on that view, and each load gets its
        // own listener.
        rm.asDrawable()
            .load(url)
            .listener(GlideImageLoadListener(clearImageAction, imageErrorHandler))
            .into(imageView)
    }
}
