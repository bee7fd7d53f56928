/*
 * Opens a URL with an ACTION_VIEW intent that carries referrer headers, and logs rather than
 * throws when nothing can handle it. Links with the bazaar scheme get two earlier tries: first the
 * same link restricted to one app package, then a rebuilt https page URL. Each try goes through
 * startIntent, the first success ends the call, and the plain link is the last resort.
 */
package ir.tapsell.mediation.billboard

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import ir.tapsell.core.internal.log.Tlog

internal object DeepLinkLauncher {
    @SuppressLint("UseKtx")
    fun launch(context: Context, url: String) {
        val link = Uri.parse(url)
        if (link.scheme == "bazaar") {
            if (startIntent(
                    context,
                    browserIntent(link).setPackage("com.farsitel.bazaar")
                )
            ) {
                return
            }
            // One entry per query name; for a repeated name getQueryParameter keeps only the first
            // value.
            val params = link.queryParameterNames.associateWith {
                link.getQueryParameter(it)
            }
            params["id"]?.takeUnless { it.isBlank() }?.let { id ->
                Uri.Builder()
                    .scheme("https")
                    .authority("cafebazaar.ir")
                    .appendPath("app")
                    .appendPath(id)
                    .apply {
                        (params - "id").forEach { (key, value) ->
                            appendQueryParameter(key, value)
                        }
                    }
                    .build()
            }?.let { uri ->
                if (startIntent(context, browserIntent(uri))) return
            }
        }
        // Reached when the scheme differs or both earlier tries failed; each failed try has
        // already logged its own error.
        if (!startIntent(context, browserIntent(link))) {
            Tlog.error(LogTags.TAG_BILLBOARD, "Unable to launch intent for url: $url")
        }
    }

    private fun startIntent(context: Context, intent: Intent): Boolean =
        runCatching { context.startActivity(intent) }.onFailure {
            Tlog.error(LogTags.TAG_BILLBOARD, "Unable to launch intent for url ${intent.data}: $it")
        }.isSuccess

    private fun browserIntent(uri: Uri) = Intent(Intent.ACTION_VIEW, uri).apply {
        // NEW_TASK is required when the context passed in is not an Activity.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        putExtra(
            Browser.EXTRA_HEADERS,
            Bundle().apply {
                putString("Referer", "tapsell")
                putString("Referrer", "tapsell")
            }
        )
    }
}
