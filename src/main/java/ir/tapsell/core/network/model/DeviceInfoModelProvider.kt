/*
 * Assembles a DeviceInfoModel describing the running app and device from the four injected
 * helpers, the application context and the platform() lookup. getDeviceInfo keeps no state of its
 * own and builds a new model on every call. Android ID and advertising ID are replaced with null
 * unless PrivacySettingsProvider reports user consent at the moment of the call. A later call made
 * after consent changes can therefore return different identifiers.
 */
package ir.tapsell.core.network.model

import android.content.Context
import ir.tapsell.core.gdpr.PrivacySettingsProvider
import ir.tapsell.core.internal.platform
import ir.tapsell.core.utils.ApplicationInfoHelper
import ir.tapsell.core.utils.DeviceIdHelper
import ir.tapsell.core.utils.DeviceInfoHelper
import ir.tapsell.core.utils.GoogleServicesHelper

class DeviceInfoModelProvider(
    private val deviceInfoHelper: DeviceInfoHelper,
    private val deviceIdHelper: DeviceIdHelper,
    private val applicationInfoHelper: ApplicationInfoHelper,
    private val googleServicesHelper: GoogleServicesHelper,
    private val context: Context
) {
    fun getDeviceInfo(): DeviceInfoModel {
        val platformName = platform().name
        val packageName = context.applicationContext.packageName
        val appVersionName = applicationInfoHelper.getApplicationVersion()
        val appVersionCode = applicationInfoHelper.getApplicationVersionCode()
        // Device identifiers are only reported once the user has approved consent
        val androidId = deviceIdHelper.getAndroidId().run {
            // The ID is fetched first and only then kept or replaced with null, so getAndroidId is
            // called whether or not consent is given.
            if (PrivacySettingsProvider.isUserConsentApproved()) {
                this
            } else {
                null
            }
        }
        // The safe call gives null when advertisingInfo is null, and the consent check then
        // applies to that value just as it does for the Android ID.
        val advertisingId = googleServicesHelper.advertisingInfo?.id.run {
            if (PrivacySettingsProvider.isUserConsentApproved()) {
                this
            } else {
                null
            }
        }

        // The limit-ad-tracking flag and the app set ID and scope below are passed through without
        // the consent check applied to the two IDs above.
        val limitAdvertisingId = googleServicesHelper.advertisingInfo?.isLimitAdTrackingEnabled

        val applicationSetId = googleServicesHelper.applicationSetInfo?.id
        val applicationSetScope = googleServicesHelper.applicationSetInfo?.scope

        val deviceLanguage = deviceInfoHelper.getDeviceLanguage()
        val deviceBrand = deviceInfoHelper.getDeviceBrand()
        val deviceModel = deviceInfoHelper.getDeviceModel()
        val deviceOsVersionCode = deviceInfoHelper.getOSVersionCode()
        val deviceManufacturer = deviceInfoHelper.getDeviceManufacturer()
        val deviceCpuAbi = deviceInfoHelper.getCpuAbi()
        val deviceBoard = deviceInfoHelper.getDeviceBoard()
        val deviceProduct = deviceInfoHelper.getDeviceProductName()
        val deviceDesignName = deviceInfoHelper.getDeviceDesignName()
        val deviceDisplayName = deviceInfoHelper.getDeviceDisplayName()
        val deviceScreenDensity = deviceInfoHelper.getScreenDensity()
        // getScreenSize is called once for each axis: y becomes screenHeight and x becomes
        // screenWidth.
        val deviceScreenHeight = deviceInfoHelper.getScreenSize().y
        val deviceScreenWidth = deviceInfoHelper.getScreenSize().x
        val deviceScreenLayoutSize = deviceInfoHelper.getScreenLayoutSize()
        val deviceBootloaderVersion = deviceInfoHelper.getBootloaderVersion()

        val googleMobileServiceVersion = googleServicesHelper.mobileServiceInfo?.apkVersion

        // deviceOs is fixed to "android". faceBookAttributionId, both amazonFire fields, imei and
        // adjustId are always null from this provider, so through the adapter they appear as JSON
        // null or are left out, depending on the writer.
        return DeviceInfoModel(
            deviceOs = "android",
            deviceOsVersion = deviceOsVersionCode,
            developmentPlatform = platformName,
            androidId = androidId,
            appSetId = applicationSetId,
            appSetScope = applicationSetScope,
            appVersionCode = appVersionCode,
            appVersionName = appVersionName,
            packageName = packageName,
            deviceBrand = deviceBrand,
            deviceModel = deviceModel,
            deviceLanguage = deviceLanguage,
            advertisingId = advertisingId,
            limitAdTrackingEnabled = limitAdvertisingId,
            deviceManufacturer = deviceManufacturer,
            deviceBoard = deviceBoard,
            deviceProduct = deviceProduct,
            deviceDesignName = deviceDesignName,
            deviceDisplayName = deviceDisplayName,
            screenLayoutSize = deviceScreenLayoutSize,
            screenDensity = deviceScreenDensity,
            screenHeight = deviceScreenHeight,
            screenWidth = deviceScreenWidth,
            faceBookAttributionId = null,
            amazonFireAdvertisingId = null,
            amazonFireLimitAdTracking = null,
            bootloaderVersion = deviceBootloaderVersion,
            cpuAbi = deviceCpuAbi,
            imei = null,
            adjustId = null,
            gmsVersion = googleMobileServiceVersion,
        )
    }
}
