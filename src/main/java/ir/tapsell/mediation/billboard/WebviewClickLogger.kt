/*
 * Logs a webview element click at trace level, with its element id and the raw, unparsed on-click
 * payload.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog

internal class WebviewClickLogger(
    private val elementId: String,
    private val onClick: String
) : () -> Unit {
    override fun invoke() {
        Tlog.trace(
            LogTags.TAG_BILLBOARD, "Webview ad element was clicked.",
            "ElementId" to elementId, "OnClick" to onClick
        )
    }
}
