/*
 * Reads package data from the PackageManager of the given context: which of a fixed set of
 * packages are installed, the installer, version, SDK levels, manifest metadata and the app label.
 * Most methods default to the context's own package and go through getPackageInfo, which returns
 * null instead of throwing. Callers therefore get null when a package is absent or the lookup
 * fails. Each API-level branch uses the newer PackageManager call where it exists: flag objects
 * from API 33 and install-source info from API 30.
 */
package ir.tapsell.core.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

class ApplicationInfoHelper(private val context: Context) {
    @Suppress("DEPRECATION")
    fun getAppsInstallationStatus(): Map<String, Boolean> =
        buildMap<String, Boolean> {
            setOf(
                "com.android.vending", "com.farsitel.bazaar", "ir.mservices.market", "ir.divar",
                "cab.snapp.passenger", "com.dotin.wepod"
            )
                .map { put(it, getPackageInfo(it) != null) }
        }

    fun getPackageInfo(packagee: String): PackageInfo? = try {
        if (Build.VERSION.SDK_INT >= 33)
            context.packageManager.getPackageInfo(packagee, PackageManager.PackageInfoFlags.of(0))
        else context.packageManager.getPackageInfo(packagee, 0)
    } catch (e: Throwable) {
        null
    }

    fun getInstallerPackageName(packageName: String = context.packageName): String? = try {
        val packageManager = context.packageManager
        if (Build.VERSION.SDK_INT >= 30) {
            packageManager.getInstallSourceInfo(packageName).installingPackageName
        } else {
            @Suppress("DEPRECATION")
            packageManager.getInstallerPackageName(packageName)
        }
    } catch (ex: Exception) {
        null
    }

    /**
     * True only when the installer is exactly com.android.vending, so a null installer gives
     * false.
     */
    fun isAppInstalledFromGooglePlay(packageName: String = context.packageName): Boolean =
        getInstallerPackageName(packageName) == "com.android.vending"

    fun getApplicationVersion(packageName: String = context.packageName): String? =
        getPackageInfo(packageName)?.versionName

    fun getApplicationVersionCode(packageName: String = context.packageName): Long? =
        getPackageInfo(packageName)?.let {
            // longVersionCode only exists from API 28, so older runtimes throw NoSuchMethodError
            // and fall back to the int versionCode widened to Long.
            try {
                it.longVersionCode
            } catch (error: NoSuchMethodError) {
                @Suppress("DEPRECATION")
                it.versionCode.toLong()
            }
        }

    fun getApplicationMinSDKVersion(packageName: String = context.packageName): Int? =
        getPackageInfo(packageName)?.applicationInfo?.minSdkVersion

    fun getApplicationTargetSDKVersion(packageName: String = context.packageName): Int? =
        getPackageInfo(packageName)?.applicationInfo?.targetSdkVersion

    /**
     * A null packageName means the context's own package. Only NameNotFoundException is caught, so
     * other failures propagate to the caller.
     */
    fun getManifestMetaData(packageName: String? = null): Bundle? =
        try {
            val packageManager = context.packageManager
            if (Build.VERSION.SDK_INT >= 33) {
                packageManager?.getApplicationInfo(
                    packageName ?: context.packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                )?.metaData
            } else {
                @Suppress("DEPRECATION")
                packageManager?.getApplicationInfo(
                    packageName ?: context.packageName,
                    PackageManager.GET_META_DATA
                )?.metaData
            }
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

    fun label(): String = context.applicationContext.applicationInfo.loadLabel(context.packageManager).toString()

    fun packagee(): String = context.applicationContext.packageName
}
