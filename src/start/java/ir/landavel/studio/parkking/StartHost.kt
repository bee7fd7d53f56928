package ir.landavel.studio.parkking

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ir.melderel.billingclient.StandInStore
import java.time.Duration
import kotlin.system.exitProcess

/**
 * The start: Robolectric plays Android and this class plays the host. MainActivity is created and
 * resumed as the launcher would; then each line on standard input is what the web side does:
 * `Plugin.method {json}` calls a plugin method, `wait <ms>` lets that much time pass, `back`
 * presses BACK and `tap <view id name>` taps a view, in the activity on top; `product <sku>
 * <title> <price>` puts a product in the stand-in store. Every resolve,
 * reject and plugin event is printed, and activities the app starts are created in turn.
 */
@RunWith(RobolectricTestRunner::class)
class StartHost {
    private val controllers = ArrayDeque<ActivityController<out Activity>>()
    private val top: Activity get() = controllers.last().get()

    @Test
    fun run() {
        controllers.addLast(Robolectric.buildActivity(MainActivity::class.java).setup())
        val main = top as MainActivity
        main.bridge.setEventListener { plugin, event, data -> println("event $plugin.$event $data") }
        println("ready")
        generateSequence(::readLine).forEach { line ->
            val command = line.trim()
            when {
                command.isEmpty() || command.startsWith("#") -> Unit
                command == "back" -> {
                    top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                    top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
                }
                command.startsWith("product ") -> command.split(' ', limit = 4).let { StandInStore.addProduct(it[1], it[2], it[3]) }
                command.startsWith("wait ") -> pump(command.removePrefix("wait ").trim().toLong())
                command.startsWith("tap ") -> tap(command.removePrefix("tap ").trim())
                else -> call(main, command)
            }
            pump(100)
        }
    }

    private fun call(main: MainActivity, command: String) {
        val name = command.substringBefore(' ')
        val options = command.substringAfter(' ', "{}").ifBlank { "{}" }
        val plugin = name.substringBefore('.')
        val method = name.substringAfter('.')
        main.bridge.callPluginMethod(plugin, method, PluginCall(method, JSObject(options)) { _, result, error ->
            println(if (error == null) "resolve $name $result" else "reject $name $error")
        })
    }

    private fun tap(idName: String) {
        val activity = top
        val id = activity.resources.getIdentifier(idName, "id", activity.packageName)
        val view: View? = if (id != 0) activity.findViewById(id) else null
        if (view == null) println("no view $idName") else view.performClick()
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
                println("activity ${type.simpleName}")
            } else if (intent != null) {
                println("intent ${intent.action} ${intent.dataString}")
            }
            if (controllers.size > 1 && top.isFinishing) {
                println("finished ${top.javaClass.simpleName}")
                controllers.removeLast().pause().stop().destroy()
                controllers.last().restart().resume()
            }
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }
}

fun main() {
    exitProcess(if (JUnitCore().run(StartHost::class.java).wasSuccessful()) 0 else 1)
}
