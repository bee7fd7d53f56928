/*
 * Runs core, Sentry and session setup in order, then takes two Robolectric activities through
 * resume and pause to check that one session spans both. The session should start once, on the
 * first resume. It should stop only after the unique work tapsell_session_end_detector has its
 * initial delay met, reporting the activity flow and a duration. lifecycleSettled blocks on an
 * empty task sent to cpuExecutor so that lifecycle handling queued there can catch up before the
 * start count is checked.
 */
package ir.tapsell.session

import android.app.Activity
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import ir.tapsell.core.CoreInitializer
import ir.tapsell.core.di.CoreComponent
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.utils.common.rx.justDo
import ir.tapsell.sentry.SentryInitializer
import ir.tapsell.session.di.SessionComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Two distinct classes, so the activity flow records two different names.
 */
class FirstActivity : Activity()
class SecondActivity : Activity()

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun lifecycleSettled() = cpuExecutor().submit {}.get()

    @Test
    fun sessionRunsFromFirstResumeUntilThePauseTimeout() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        CoreInitializer().preInitialize(context)
        // Tells core that WorkManager is ready, after the test WorkManager was initialized just
        // above.
        TapsellInternals.getComponent(CoreComponent::class.java)!!.coreLifecycle().workManagerInitialized()
        SentryInitializer().preInitialize(context)
        SessionInitializer().apply { preInitialize(context); postInitialize(context) }
        val session = TapsellInternals.getComponent(SessionComponent::class.java)!!.session()
        val starts = mutableListOf<SessionStart>()
        val stops = mutableListOf<SessionStop>()
        session.onSessionStarted().justDo { starts += it }
        session.onSessionStopped().justDo { stops += it }

        val first = Robolectric.buildActivity(FirstActivity::class.java).setup()
        // The two sleeps give about 300 ms and 200 ms of resumed time; the duration check only
        // demands at least 150.
        Thread.sleep(300)
        first.pause()
        val second = Robolectric.buildActivity(SecondActivity::class.java).setup()
        Thread.sleep(200)
        second.pause()
        lifecycleSettled()
        // Resuming the second activity right after the first one pauses does not start a second
        // session.
        assertEquals(1, starts.size)

        // The end is detected only once the pause timeout has passed with no activity resumed.
        val endDetection = WorkManager.getInstance(context)
            .getWorkInfosForUniqueWork("tapsell_session_end_detector").get().single { !it.state.isFinished }
        // No stop yet, since the end detector is still waiting on its initial delay.
        assertTrue(stops.isEmpty())
        // Met again while no stop came: the test scheduler may take the work in after the database shows it.
        for (i in 0 until 250) if (stops.isEmpty()) {
            // Up to 250 tries, 20 ms apart, gives the test driver about five seconds to run the
            // end detector.
            WorkManagerTestInitHelper.getTestDriver(context)!!.setInitialDelayMet(endDetection.id)
            Thread.sleep(20)
        }

        val stop = stops.single()
        assertEquals(starts.single().sessionId, stop.sessionId)
        // activityFlow holds simple class names in the order the activities were resumed.
        assertEquals(listOf("FirstActivity", "SecondActivity"), stop.activityFlow)
        assertTrue("duration ${stop.duration}", stop.duration >= 150)
    }
}
