/*
 * Sets up core and Sentry against a local server and checks which log calls and crashes are posted
 * there as envelopes. Of the four inputs, only the reported error and the uncaught SDK exception
 * should arrive. The log marked doNotReportToSentry and the crash from app code should not. Each
 * envelope is split into its header, item header and event line, and the events are parsed with
 * TapsellMoshi. Once they are read, the envelope URL is cleared and the server is shut down.
 */
package ir.tapsell.sentry

import ir.tapsell.core.CoreInitializer
import ir.tapsell.core.LogTag
import ir.tapsell.core.TapsellCrashHandler
import ir.tapsell.core.di.CoreComponent
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.moshi.TapsellMoshi
import ir.tapsell.sentry.model.SentryEventModel
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import ir.tapsell.sentry.di.SentryComponent
import ir.tapsell.sentry.report.SentryDataProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SentryReportTest {
    @Test
    fun loggedErrorsAndUncaughtSdkExceptionsArePostedAsEvents() {
        val server = MockWebServer()
        server.start()
        // Two responses for the two expected envelopes; a third request is checked for below.
        repeat(2) { server.enqueue(MockResponse().setBody("{}")) }
        val context = RuntimeEnvironment.getApplication()
        CoreInitializer().preInitialize(context)
        val config = TapsellInternals.getComponent(CoreComponent::class.java)!!.tapsellConfig()
        config.updateConfig(mapOf("sentryEnvelopeUrl" to server.url("/api/1/envelope/").toString(), "sentryDsn" to "test-dsn"))
        SentryInitializer().apply { preInitialize(context); postInitialize(context) }
        // A data provider's map is added to the event's extra, and its 3 comes back as the Long
        // 3L.
        TapsellInternals.getComponent(SentryComponent::class.java)!!.sentry().registerDataProvider(object : SentryDataProvider {
            override fun provideData() = mapOf<String, Any>("Session Count" to 3)
        })

        // Marked doNotReportToSentry, so this error must produce no envelope.
        Tlog.error.message("Not for Sentry").withTag(LogTag.T_TAPSELL).doNotReportToSentry().log()
        // "Key" to "x" goes into the event's extra, and the exception becomes the event's
        // exception value.
        Tlog.error(LogTag.T_TAPSELL, "Config could not be read", IllegalStateException("bad config"), "Key" to "x")
        // This exception is created in this test class, under ir.tapsell.sentry, so it counts as
        // the SDK's crash and is reported as fatal.
        TapsellCrashHandler.handleUncaught(null, Thread.currentThread(), IllegalArgumentException("boom"))
        // A crash in the app's own code is not the SDK's, though its package also starts with "ir.".
        TapsellCrashHandler.handleUncaught(null, Thread.currentThread(), IllegalStateException("app").apply {
            stackTrace = arrayOf(StackTraceElement("ir.landavel.studio.parkking.MainActivity", "onCreate", null, 1))
        })

        // Events are sorted by level rather than by arrival, and "error" sorts before "fatal",
        // which the destructuring below relies on.
        val events = List(2) { server.takeRequest(10, TimeUnit.SECONDS)!! }.map { request ->
            assertTrue(request.getHeader("Content-Type")!!.startsWith("application/x-sentry-envelope"))
            // An envelope body holds three newline-separated lines: the envelope header, the item
            // header and the event JSON.
            val (header, itemHeader, event) = request.body.readUtf8().lines()
            assertTrue(header, header.contains("\"dsn\":\"test-dsn\""))
            assertEquals("""{"type":"event","content_type":"application/json"}""", itemHeader)
            TapsellMoshi().adapter(SentryEventModel::class.java).fromJson(event)!!
        }.sortedBy { it.level }
        // A short wait that finds no third request shows that neither the filtered log nor the app
        // crash was sent.
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS))
        config.updateConfig(mapOf("sentryEnvelopeUrl" to ""))
        server.shutdown()

        val (error, fatal) = events
        assertEquals("error", error.level)
        assertEquals("Config could not be read", error.message)
        assertEquals("x", error.extra["Key"])
        assertEquals(3L, error.extra["Session Count"])
        val thrown = error.exception!!.values.single()
        assertEquals("java.lang.IllegalStateException", thrown.type)
        // At least one frame of the logged exception must be marked in-app.
        assertTrue(thrown.stacktrace.frames.any { it.inApp })
        assertEquals("fatal", fatal.level)
        assertEquals("boom", fatal.exception!!.values.last().value)
    }
}
