package ir.landavel.studio.parkking

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * Builders for the Melderel deep links and intents.
 */
object MarketLinks {

    /** The package of the Melderel application, which is what receives the deep link. */
    private const val MARKET_PACKAGE = "ir.mservices.market"

    /** Deep link to the application details (store page) page. */
    fun detailsIntent(packageName: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("melderel://details?id=$packageName"))
            .setPackage(MARKET_PACKAGE)

    /** True when the Melderel application is installed on the device. */
    fun isMarketInstalled(context: Context): Boolean = try {
        // Flags 0 asks for no extra package data. Only whether the lookup throws
        // NameNotFoundException matters.
        context.packageManager.getPackageInfo(MARKET_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** Deep link to the comment/rating page. */
    fun rateIntent(packageName: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("melderel://comment?id=$packageName"))
            .setPackage(MARKET_PACKAGE)

    /** Web fallback used when the Melderel application is not installed. */
    fun webDetailsUrl(packageName: String): String = "https://melderel.ir/app/$packageName"
}
