/*
 * Sets up a WebView for billboard content that fills its parent and ignores user input. The init
 * block applies every setting once, at construction. JavaScript is on, the resource cache is
 * cleared, mixed content is allowed and scroll bars are hidden. Each page console message is
 * wrapped in a ConsoleLogAction and handed to cpuExecutor.
 */
package ir.tapsell.mediation.billboard

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import ir.tapsell.core.internal.cpuExecutor

internal class AdWebView(context: Context) : WebView(context) {
    init {
        fillParent()
        enableJavaScript()
        setupConsoleLogging()
        // The WebView cache is shared by every WebView in the app, so passing true also drops disk
        // files cached by other views.
        clearCache(true)
        // Compatibility mode lets a secure page load some insecure subresources, as the platform
        // decides, instead of blocking all of them.
        allowMixedContent()
        disableInteraction()
        hideScrollBars()
    }

    // Every touch is consumed and reported as a click on the view itself
    private fun disableInteraction() {
        isClickable = false
        isEnabled = false
        isLongClickable = false
        setOnLongClickListener { acceptsTouch(it) }
        setOnClickListener { ignoreView(it) }
        // Because the listener returns true, WebView's own touch handling never runs, so the page
        // cannot be scrolled or tapped. performClick() reaches the click listener set above, which
        // does nothing.
        setOnTouchListener { v, event -> onTouch(this, v, event) }
    }


    private fun hideScrollBars() {
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
    }

    private fun setupConsoleLogging() {
        webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(it: ConsoleMessage): Boolean {
                // Returning super's result rather than true keeps the platform's default handling
                // of the message.
                cpuExecutor(ConsoleLogAction(it))
                return super.onConsoleMessage(it)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun enableJavaScript() {
        settings.javaScriptEnabled = true
    }

    private fun allowMixedContent() {
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    private fun fillParent() {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
    }

    /**
     * These listeners hold no state, and the touch one takes the view to click as an argument, so
     * one set serves every instance.
     */
    private companion object {
        private val onTouch: (AdWebView, View, MotionEvent) -> Boolean = { webView, _, _ ->
            webView.performClick()
            true
        }
        private val ignoreView: (View) -> Unit = { }
        private val acceptsTouch: (View) -> Boolean = { true }
    }
}
