/*
 * Runs the Tapsell plugin through StartHost sessions. Each session feeds script lines (plugin
 * calls, waits, back presses, taps) and collects every output line into a list: resolves, events,
 * server requests and finished activities. Tests look for exact lines, or compare line positions
 * to check order. The shared start script declares an interstitial zone and a rewarded zone,
 * initializes the plugin with no key and waits, and most tests open with it.
 */
package ir.landavel.studio.parkking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The Tapsell plugin's jobs as the web side calls them, on the device the start brings up. The
// SDK keeps process-wide state, so each job is a test class of its own (one JVM each).

private fun session(vararg lines: String) = mutableListOf<String>().also { StartHost().session(lines.asSequence(), it::add) }

/**
 * Asserts that one exact line is present. On failure the message shows the missing line and then
 * the whole output, one line each.
 */
private fun List<String>.has(line: String) = assertTrue("$line\nin\n${joinToString("\n")}", contains(line))

/**
 * Shared opening lines, spread with * ahead of each test's own lines.
 */
private val start = arrayOf("zone 5f6e7d8c9b0a1f2e3d4c5b6a INTERSTITIAL Tapsell", "zone 5f6e7d8c9b0a1f2e3d4c5b6c REWARDED Tapsell",
    "Tapsell.initialize {}", "wait 4000")

@RunWith(RobolectricTestRunner::class)
class TapsellInitializeTest {
    @Test
    fun initializeReportsSuccessOncePostInitIsDone() {
        // initialize runs twice, once inside start with no key and once with an explicit appKey.
        // Both must report success, which the count of 2 checks.
        val out = session(*start, "Tapsell.isAvailable", "Tapsell.initialize {\"appKey\":\"643ca4deac78020e41c9fd38\"}")
        out.has("resolve Tapsell.isAvailable {\"available\":true}")
        assertEquals(2, out.count { it == "event Tapsell.tapsellInitialized {\"success\":true,\"message\":\"\"}" })
        // Initialization must also have asked the server for the app's enabled ad networks.
        assertTrue(out.any { it.startsWith("server GET /api/v1/ad-network-app/enabled/") })
    }
}

@RunWith(RobolectricTestRunner::class)
class TapsellAppKeyTest {
    @Test
    fun initializeRefusesAnotherKeyAndIsAvailableNeedsTheManifestKey() {
        // Run without start: a key that differs from the APK's is reported as a failed
        // tapsellInitialized event, with both keys cut to their first eight characters plus '...'.
        val out = session("Tapsell.initialize {\"appKey\":\"ffffffffffffffffffffffff\"}")
        out.has("event Tapsell.tapsellInitialized {\"success\":false,\"message\":\"app key mismatch: JS has 'ffffffff...' but the APK was built with '6479a3e2...'\"}")
        val app = RuntimeEnvironment.getApplication()
        // Removing the application key from the manifest meta-data makes isAvailable resolve false
        // in the next session.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
            .remove("ir.tapsell.mediation.APPLICATION_KEY")
        session("Tapsell.isAvailable").has("resolve Tapsell.isAvailable {\"available\":false}")
    }
}

@RunWith(RobolectricTestRunner::class)
class TapsellInterstitialTest {
    @Test
    fun requestShowAndCloseAnInterstitial() {
        // Token 2 has an empty zoneId and fails at request time. Token 1 is shown with blockBack,
        // so the back press that follows must leave it open.
        val out = session(*start,
            "Tapsell.request {\"token\":1,\"kind\":\"interstitial\",\"zoneId\":\"5f6e7d8c9b0a1f2e3d4c5b6a\"}",
            "Tapsell.request {\"token\":2,\"kind\":\"interstitial\",\"zoneId\":\"\"}", "wait 3000",
            "Tapsell.show {\"token\":1,\"blockBack\":true}", "wait 6000", "back", "wait 500", "tap 288 32", "wait 12000")
        out.has("event Tapsell.adReady {\"token\":1}")
        out.has("event Tapsell.adRequestFailed {\"token\":2,\"message\":\"no zone id\"}")
        // BACK is blocked, so the ad closes at the tap on its close icon.
        assertTrue(out.indexOf("finished FullScreenAdActivity") > out.indexOf("> tap 288 32"))
        out.has("event Tapsell.adClosed {\"token\":1,\"rewarded\":false}")
        // Showing and closing must each have posted an ad event, and the request must have sent a
        // FILL report.
        listOf("IMPRESSION", "CLOSURE").forEach { type -> assertTrue(out.any { it.startsWith("server POST /event/api/v1/ad/events/gzip [{\"type\":\"$type\"") }) }
        assertTrue(out.any { it.startsWith("server POST /api/v1/report/") && it.contains("\"type\":\"FILL\"") })
    }
}

@RunWith(RobolectricTestRunner::class)
class TapsellRewardedTest {
    @Test
    fun aRewardedAdWatchedToTheEndEarnsItsReward() {
        // The ad plays through the 8-second wait before its close icon is tapped, and only then
        // does adClosed carry rewarded true.
        val out = session(*start, "Tapsell.request {\"token\":3,\"kind\":\"rewarded\",\"zoneId\":\"5f6e7d8c9b0a1f2e3d4c5b6c\"}", "wait 3000",
            "Tapsell.show {\"token\":3}", "wait 8000", "tap 288 32", "wait 1000")
        out.has("event Tapsell.adClosed {\"token\":3,\"rewarded\":true}")
    }
}

@RunWith(RobolectricTestRunner::class)
class TapsellDiscardTest {
    @Test
    fun aDiscardedAdCanNotBeShown() {
        // The ad is ready before discard. The show that follows is refused with adShowFailed
        // because discarding removed the cached ad for the token.
        val out = session(*start, "Tapsell.request {\"token\":4,\"kind\":\"interstitial\",\"zoneId\":\"5f6e7d8c9b0a1f2e3d4c5b6a\"}", "wait 3000",
            "Tapsell.discard {\"token\":4}", "Tapsell.show {\"token\":4}")
        out.has("event Tapsell.adReady {\"token\":4}")
        out.has("event Tapsell.adShowFailed {\"token\":4,\"message\":\"no ad cached for token\"}")
    }
}
