/*
 * Robolectric tests of MarketInfoPlugin, driven through WebSide as the web side would call it.
 * getInfo reports build, device and whether the market app is installed. openStorePage prefers the
 * market app, then a browser, and otherwise rejects. openRatePage opens the market's comment page
 * in a new task. handle makes an intent resolvable by registering an activity named after the
 * package for it.
 */
package ir.landavel.studio.parkking

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MarketInfoPluginTest {
    private val web = WebSide(MarketInfoPlugin::class.java)
    private val app = shadowOf(web.activity.application)
    private val packages = shadowOf(web.activity.packageManager)

    private fun handle(intent: Intent, packageName: String) {
        val info = ResolveInfo()
        info.activityInfo = ActivityInfo().also { it.packageName = packageName; it.name = "$packageName.Main" }
        packages.addResolveInfoForIntent(intent, info)
    }

    @Test
    fun getInfoReportsBuildDeviceAndMarket() {
        val info = web.call("MarketInfo", "getInfo").result!!
        assertEquals("melderel", info.getString("market"))
        assertEquals("2.0.1", info.getString("versionName"))
        assertEquals("ir.landavel.studio.parkking", info.getString("packageName"))
        // No market package is installed yet, so this is false; installing it below turns the
        // answer true.
        assertEquals(false, info.getBoolean("marketInstalled"))
        assertEquals(true, info.has("deviceId"))

        packages.installPackage(PackageInfo().also { it.packageName = "ir.mservices.market" })
        assertEquals(true, web.call("MarketInfo", "getInfo").result!!.getBoolean("marketInstalled"))
    }

    @Test
    fun openStorePageFallsBackToTheWebThenRejects() {
        // Makes startActivity fail when no activity resolves, so the plugin finds no handler and
        // rejects.
        app.checkActivities(true)
        assertEquals("no app can open the store page", web.call("MarketInfo", "openStorePage").error)

        // This local web shadows the field, hence this.web for the calls below.
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://melderel.ir/app/ir.landavel.studio.parkking"))
        handle(web, "a.browser")
        assertEquals(null, this.web.call("MarketInfo", "openStorePage").error)
        assertEquals(web.data, app.nextStartedActivity.data)

        // With both a browser and the market registered, the market intent is the one started.
        val market = MarketLinks.detailsIntent("ir.landavel.studio.parkking")
        handle(market, "ir.mservices.market")
        this.web.call("MarketInfo", "openStorePage")
        val started = app.nextStartedActivity
        assertEquals("melderel://details?id=ir.landavel.studio.parkking", started.dataString)
        assertEquals("ir.mservices.market", started.`package`)
    }

    @Test
    fun openRatePageOpensTheCommentPage() {
        web.call("MarketInfo", "openRatePage")
        val started = app.nextStartedActivity
        assertEquals("melderel://comment?id=ir.landavel.studio.parkking", started.dataString)
        // The mask isolates NEW_TASK among the started intent's flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
