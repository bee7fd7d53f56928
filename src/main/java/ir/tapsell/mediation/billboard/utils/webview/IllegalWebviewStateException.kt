/*
 * Signals an invalid webView loader state; its message names both the step and the state.
 */
package ir.tapsell.mediation.billboard.utils.webview

import ir.tapsell.core.internal.TapsellException

class IllegalWebviewStateException(
    state: String,
    step: String,
) : TapsellException(
    message = "Invalid state in webView loader on $step: $state",
)
