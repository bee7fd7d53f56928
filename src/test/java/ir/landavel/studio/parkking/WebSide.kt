/*
 * Hosts a Capacitor BridgeActivity under Robolectric with the given plugins and records every
 * event the bridge emits. call dispatches a plugin method through the bridge and idles the main
 * looper, so the result or error has arrived before call returns an Answer.
 */
package ir.landavel.studio.parkking

import android.os.Looper
import com.getcapacitor.BridgeActivity
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Plays the web side in tests: calls plugin methods through the bridge and keeps what comes back. */
class WebSide(vararg plugins: Class<out Plugin>) {
    class Answer(val result: JSObject?, val error: String?)

    val activity: BridgeActivity = Robolectric.buildActivity(BridgeActivity::class.java).also { controller ->
        plugins.forEach { controller.get().registerPlugin(it) }
        /**
         * registerPlugin is called on the built activity before setup drives its lifecycle.
         */
        controller.setup()
    }.get()
    val events = mutableListOf<Pair<String, JSObject>>()

    init {
        activity.bridge.setEventListener { _, event, data -> events += event to data }
    }

    fun call(plugin: String, method: String, options: String = "{}"): Answer {
        var answer: Answer? = null
        activity.bridge.callPluginMethod(plugin, method, PluginCall(method, JSObject(options)) { _, result, error ->
            answer = Answer(result, error)
        })
        // Runs queued main-thread work. A call that settles only later on another thread leaves
        // answer null and fails the check below.
        shadowOf(Looper.getMainLooper()).idle()
        return checkNotNull(answer) { "$plugin.$method did not settle" }
    }
}
