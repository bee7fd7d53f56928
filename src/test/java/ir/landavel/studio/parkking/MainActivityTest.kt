/*
 * Robolectric test that MainActivity starts with the MarketInfo, Tapsell and StoreBilling plugins
 * on its bridge. Its window keeps the screen on, draws under the system bars and brings hidden
 * bars back on swipe, and its status bar icons are not dark.
 */
package ir.landavel.studio.parkking

import android.view.WindowInsetsController
import android.view.WindowManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsFullScreenWithTheThreePlugins() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        listOf("MarketInfo", "Tapsell", "StoreBilling").forEach { assertNotNull(it, activity.bridge.getPlugin(it)) }
        val window = activity.window
        // The mask keeps only FLAG_KEEP_SCREEN_ON, so other window flags do not affect the
        // comparison.
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // False means the content draws behind the system bars.
        assertEquals(false, window.decorFitsSystemWindows())
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, window.insetsController!!.systemBarsBehavior)
        assertEquals(0, window.insetsController!!.systemBarsAppearance and WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
    }
}
