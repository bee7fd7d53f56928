package ir.tapsell.mediation.time

import android.content.Context
import android.provider.Settings
import java.util.TimeZone

/**
 * The device's own clock settings, sent along with reports.
 */
class DeviceTimeProvider(private val context: Context) {
    val timezone: String
        get() = TimeZone.getDefault().id

    /**
     * Null when the setting can't be read.
     */
    val isAutoTimezoneEnabled: Boolean?
        get() = readSetting(Settings.Global.AUTO_TIME_ZONE)

    val isAutoTimeEnabled: Boolean?
        get() = readSetting(Settings.Global.AUTO_TIME)

    private fun readSetting(name: String): Boolean? = try {
        Settings.Global.getInt(context.contentResolver, name) == 1
    } catch (e: Settings.SettingNotFoundException) {
        null
    }
}
