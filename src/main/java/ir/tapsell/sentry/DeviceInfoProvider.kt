/*
 * Gathers screen size and memory figures for a device report; the screen size is read once, when
 * the object is built.
 */
package ir.tapsell.sentry

import android.app.ActivityManager
import android.content.Context
import android.graphics.Point
import ir.tapsell.core.utils.DeviceInfoHelper

/**
 * Screen and memory figures for the device context of a report.
 */
internal class DeviceInfoProvider(context: Context, deviceInfoHelper: DeviceInfoHelper) {
    val screenSize: Point = deviceInfoHelper.getScreenSize()

    /**
     * Computed on first access, and null when the system service is not an ActivityManager.
     */
    val memoryInfo: Lazy<MemoryInfo?> = lazy {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.let { manager ->
            val info = ActivityManager.MemoryInfo()
            manager.getMemoryInfo(info)
            MemoryInfo(info.totalMem, info.availMem, info.lowMemory)
        }
    }
}
