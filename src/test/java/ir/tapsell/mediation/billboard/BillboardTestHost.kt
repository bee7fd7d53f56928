package ir.tapsell.mediation.billboard

import android.content.Context
import android.os.Looper
import ir.tapsell.core.CoreInitializer
import ir.tapsell.core.di.CoreComponent
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.mediation.MediatorDiComponent
import ir.tapsell.sentry.di.SentryComponent
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.Shadows.shadowOf

/**
 * Core, then the billboard component as BillboardInitializer builds and registers it, with the
 * stored billboard config pointing "serveApiBaseUrl" and "eventApiBaseUrl" at a local server. Built
 * once a process.
 */
object BillboardTestHost {
    const val APP_KEY = "0123456789abcdef01234567"
    val server = MockWebServer()
    lateinit var core: CoreComponent
    lateinit var component: BillboardComponent

    fun start(context: Context) {
        if (TapsellInternals.getComponent(BillboardComponent::class.java) != null) return
        server.start()
        CoreInitializer().preInitialize(context)
        core = TapsellInternals.getComponent(CoreComponent::class.java)!!
        // buildComponent asks for a Sentry component; these tests never report to it.
        TapsellInternals.registerComponent("Sentry", SentryComponent::class.java, object : SentryComponent {
            override fun sentry() = throw UnsupportedOperationException()
            override fun reportHandler() = throw UnsupportedOperationException()
        })
        component = BillboardInitializer().buildComponent(core, MediatorDiComponent())
        TapsellInternals.registerComponent("Tapsell", BillboardComponent::class.java, component)
        BillboardName.name = APP_KEY
        BillboardConfigHolder.get().updateConfig(mapOf(
            "serveApiBaseUrl" to server.url("/serve/").toString(),
            "eventApiBaseUrl" to server.url("/event/").toString(),
        ))
    }

    fun <T> await(check: () -> T?): T {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            check()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }
}
