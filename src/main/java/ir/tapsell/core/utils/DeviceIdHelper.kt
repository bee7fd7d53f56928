/*
 * Reads the device's ANDROID_ID from secure settings and passes it through the project's
 * toLowerCase extension.
 */
package ir.tapsell.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

import ir.tapsell.core.utils.common.toLowerCase

class DeviceIdHelper(private val context: Context) {

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).toLowerCase()
}
