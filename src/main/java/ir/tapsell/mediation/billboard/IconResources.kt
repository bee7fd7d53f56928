/*
 * Maps a fixed set of icon names to packaged drawables and loads the matching drawable, using the
 * circle icon for any unknown name.
 */
package ir.tapsell.mediation.billboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable

internal object IconResources {
    /**
     * Built on the first lookup, then reused by every later call.
     */
    private val resourceMap = lazy {
        mapOf(
            "ic_dismiss" to R.drawable._tpsl_ic_dismiss,
            "ic_speaker_on" to R.drawable._tpsl_ic_speaker_on,
            "ic_speaker_off" to R.drawable._tpsl_ic_speaker_off,
            "ic_star" to R.drawable._tpsl_ic_star,
            "ic_chevron_left" to R.drawable._tpsl_ic_chevron_left,
            "ic_circle" to R.drawable._tpsl_ic_circle,
            "ic_drag" to R.drawable._tpsl_ic_drag,
        )
    }

    @SuppressLint("DiscouragedApi")
    fun drawableFor(context: Context, name: String): Drawable {
        val resources = context.resources
        // Passing null as the theme loads the drawable without theme attributes.
        return resources.getDrawable(
            resourceMap.value[name] ?: R.drawable._tpsl_ic_circle,
            null
        )
    }
}
