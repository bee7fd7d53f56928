/*
 * Collects device, OS, screen and root-detection facts for the given context. Build fields are
 * lowercased and may be null. Screen queries that go through resources catch Throwable and return
 * null on failure, except getScreenSize, which returns a Point directly. isRooted combines a
 * build-tag check with a scan of fixed su paths.
 */
package ir.tapsell.core.utils

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build

import java.io.File
import java.util.Locale

class DeviceInfoHelper(private val context: Context) {

    fun getDeviceModel(): String? = Build.MODEL?.lowercase()

    fun getDeviceBrand(): String? = Build.BRAND?.lowercase()

    fun getDeviceManufacturer(): String? = Build.MANUFACTURER?.lowercase()

    fun getDeviceDesignName(): String? = Build.DEVICE?.lowercase()

    fun getDeviceProductName(): String? = Build.PRODUCT?.lowercase()

    fun getDeviceDisplayName(): String? = Build.DISPLAY?.lowercase()

    fun getDeviceBoard(): String? = Build.BOARD?.lowercase()

    fun getBootloaderVersion(): String? = Build.BOOTLOADER?.lowercase()

    fun getOSVersion(): String? = Build.VERSION.RELEASE?.lowercase()

    fun getOSVersionCode(): Int = Build.VERSION.SDK_INT

    /**
     * displayLanguage is the language name localized to the default locale, not an ISO code.
     */
    fun getDeviceLanguage(): String? = Locale.getDefault().displayLanguage

    fun getProcessorArchitecture(): String? = System.getProperty("os.arch")

    fun getScreenDensity(): Int? = try {
        context.resources.displayMetrics.densityDpi
    } catch (e: Throwable) {
        null
    }

    fun getScreenSize(): Point {
        val displayMetrics = context.resources.displayMetrics
        // Width and height are in pixels and follow the current orientation, so rotating the
        // device swaps them.
        return Point().apply { set(displayMetrics.widthPixels, displayMetrics.heightPixels) }
    }

    fun getScreenOrientation(): String? = try {
        when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> "landscape"
            Configuration.ORIENTATION_PORTRAIT -> "portrait"
            else -> "unknown"
        }
    } catch (e: Throwable) {
        null
    }

    fun getScreenLayoutSize(): Int? = try {
        // Masking keeps only the size bits, giving one of the SCREENLAYOUT_SIZE_ constants, from 0
        // for undefined through 1 for small to 4 for xlarge.
        context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
    } catch (e: Throwable) {
        null
    }

    /**
     * The first entry of SUPPORTED_ABIS is the device's preferred ABI, and an empty array yields
     * null.
     */
    fun getCpuAbi(): String? = Build.SUPPORTED_ABIS?.firstOrNull()?.lowercase()

    /**
     * @return true if root(su) is detected, false otherwise.
     */
    fun isRooted(): Boolean {
        // Returns true on the first match: either a build signed with test-keys or any listed path
        // that exists. A path whose existence check throws counts as not found.
        val tags = Build.TAGS
        // Common Android Linux directories for su.
        return tags?.contains("test-keys") == true || arrayOf(
            "/data/local/bin/su",
            "/data/local/su",
            "/data/local/xbin/su",
            "/sbin/su",
            "/su/bin",
            "/su/bin/su",
            "/system/app/SuperSU",
            "/system/app/SuperSU.apk",
            "/system/app/Superuser",
            "/system/app/Superuser.apk",
            "/system/bin/failsafe/su",
            "/system/bin/su",
            "/system/sd/xbin/su",
            "/system/xbin/daemonsu",
            "/system/xbin/su"
        ).any { path ->
            try {
                File(path).exists()
            } catch (e: Exception) {
                false
            }
        }
    }
}
