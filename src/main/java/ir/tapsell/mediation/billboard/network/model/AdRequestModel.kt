package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonClass
import ir.tapsell.core.network.model.DeviceInfoModel
import ir.tapsell.mediation.billboard.ad.load.AdRequest

/**
 * Data class for requesting an ad. Contains the AdRequest, and some device info.
 */
@JsonClass(generateAdapter = true)
data class AdRequestModel(val request: AdRequest, val appId: String, val deviceInfo: DeviceInfoModel)
