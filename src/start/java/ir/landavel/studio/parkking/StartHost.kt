package ir.landavel.studio.parkking

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import ir.melderel.billingclient.StandInStore
import java.time.Duration
import kotlin.system.exitProcess

/**
 * The start: Robolectric plays Android and this class plays the host. The device comes up with the
 * stand-in servers (their requests are printed) and MainActivity is created and resumed as the
 * launcher would; then each line on standard input is what the web side does:
 * `Plugin.method {json}` calls a plugin method, `wait <ms>` lets that much time pass, `back`
 * presses BACK and `tap <view id name>` or `tap <x> <y>` taps a view or a point, in the activity on
 * top; `product <sku>
 * <title> <price>` puts a product in the stand-in store and `zone <zoneId> <adType> <adNetwork>
 * [empty]` a zone on the stand-in ad server (an empty one has no ads). `example` opens
 * [AdsExampleActivity], a host screen that calls the SDK's public ad API as an app would, and
 * `ads <call> <zoneId> [arg]` makes one call in it (see [AdsExampleActivity.call]). The SDK's
 * "Tapsell" log lines are printed after each line. Every resolve,
 * reject and plugin event is printed, and activities the app starts are created in turn.
 */
@RunWith(RobolectricTestRunner::class)
class StartHost {
    private val controllers = ArrayDeque<ActivityController<out Activity>>()
    private val top: Activity get() = controllers.last().get()
    private var out: (String) -> Unit = ::println

    @Test
    fun run() = session(generateSequence(::readLine), ::println)

    /** Plays [lines] as the web side and the user, and hands each line of what happens to [out]. */
    fun session(lines: Sequence<String>, out: (String) -> Unit) {
        val server = Device.start(RuntimeEnvironment.getApplication())
        server.onHit = java.util.function.Consumer { out("server $it ${it.body.take(3000)}") }
        this.out = out
        AdsExampleActivity.out = out
        controllers.addLast(Robolectric.buildActivity(MainActivity::class.java).setup())
        val main = top as MainActivity
        main.bridge.setEventListener { plugin, event, data -> out("event $plugin.$event $data") }
        out("ready")
        var logged = 0
        lines.forEach { line ->
            val command = line.trim()
            if (command.isNotEmpty()) out("> $command")
            when {
                command.isEmpty() || command.startsWith("#") -> Unit
                command == "back" -> {
                    top.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                    top.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
                }
                command.startsWith("product ") -> command.split(' ', limit = 4).let { StandInStore.addProduct(it[1], it[2], it[3]) }
                command.startsWith("zone ") -> command.split(' ').let { server.addZone(it[1], it[2], it[3], it.getOrNull(4) == "empty") }
                command.startsWith("wait ") -> pump(command.removePrefix("wait ").trim().toLong())
                command.startsWith("tap ") -> tap(command.removePrefix("tap ").trim())
                command == "example" -> top.startActivity(android.content.Intent(top, AdsExampleActivity::class.java))
                command.startsWith("ads ") -> command.split(' ').let { (top as AdsExampleActivity).call(it[1], it[2], it.getOrNull(3)) }
                else -> call(main, command)
            }
            pump(100)
            ShadowLog.getLogsForTag("Tapsell").drop(logged).forEach { out("log Tapsell ${it.msg}") }
            logged = ShadowLog.getLogsForTag("Tapsell").size
        }
        server.onHit = null
    }

    private fun call(main: MainActivity, command: String) {
        val name = command.substringBefore(' ')
        val options = command.substringAfter(' ', "{}").ifBlank { "{}" }
        val plugin = name.substringBefore('.')
        val method = name.substringAfter('.')
        main.bridge.callPluginMethod(plugin, method, PluginCall(method, JSObject(options)) { _, result, error ->
            out(if (error == null) "resolve $name $result" else "reject $name $error")
        })
    }

    /** Taps the view with that id name, or the point x y of the window (as a finger would). */
    private fun tap(target: String) {
        val activity = top
        val point = target.split(' ').mapNotNull { it.toFloatOrNull() }
        if (point.size == 2) {
            val time = android.os.SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
                activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, it, point[0], point[1], 0))
            }
            return
        }
        val id = activity.resources.getIdentifier(target, "id", activity.packageName)
        val view: View? = if (id != 0) activity.findViewById(id) else null
        if (view == null) out("no view $target") else view.performClick()
    }

    /** Lets [millis] of time pass, running the main looper as it goes and creating started activities. */
    private fun pump(millis: Long) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            val intent = shadowOf(top).nextStartedActivity
            val component = intent?.component
            if (component != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(component.className) as Class<Activity>
                controllers.last().pause().stop()
                controllers.addLast(Robolectric.buildActivity(type, intent).setup())
                out("activity ${type.simpleName}")
            } else if (intent != null) {
                out("intent ${intent.action} ${intent.dataString}")
            }
            if (controllers.size > 1 && top.isFinishing) {
                out("finished ${top.javaClass.simpleName}")
                controllers.removeLast().pause().stop().destroy()
                controllers.last().restart().resume()
            }
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }
}

fun main() {
    val result = JUnitCore().run(StartHost::class.java)
    result.failures.forEach { System.err.println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
