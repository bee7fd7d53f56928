/*
 * Collects three pieces of device information from Google services: the advertising id with its
 * limit-tracking flag, the app set id with its scope, and the installed Google Play Services
 * version code. fetchInfo fills the three read-only properties in that order. The advertising
 * lookup binds to the Play Services identifier service and exchanges raw parcels with its binder.
 * The app set lookup reaches the AppSet and Tasks APIs through reflection and waits for the task
 * to finish. Both lookups block their thread, so fetchInfo must be called off the main thread.
 */
package ir.tapsell.core.utils

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import com.google.android.gms.appset.AppSet
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import ir.tapsell.core.ServiceBinderConnection
import ir.tapsell.core.ApplicationSetInfo
import ir.tapsell.core.LogTag
import ir.tapsell.core.MobileServicesInfo
import ir.tapsell.core.internal.log.Tlog
import java.lang.reflect.InvocationTargetException

class GoogleServicesHelper(
    private val context: Context,
    private val appInfoHelper: ApplicationInfoHelper
) {
    var applicationSetInfo: ApplicationSetInfo? = null
        private set
    var advertisingInfo: AdvertisingInfo? = null
        private set
    var mobileServiceInfo: MobileServicesInfo? = null
        private set

    /**
     * Once any property is non-null, later calls do nothing. If all three lookups returned null, a
     * later call runs every lookup again.
     */
    fun fetchInfo() {
        if (advertisingInfo == null
            && applicationSetInfo == null
            && mobileServiceInfo == null
        ) {
            advertisingInfo = getAdInfo()
            applicationSetInfo = getAppSetInfo()
            mobileServiceInfo = getGmsInfo()
        }
    }

    private fun getAdInfo(): AdvertisingInfo? {
        // The binder wait below blocks until the service connects, which would stall the main
        // thread, so such a call is rejected with an IllegalStateException that fetchInfo does not
        // catch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw IllegalStateException("fetchAdvertisingId Cannot be called from the main thread")
        }

        // Package info is null if Google Play Store is not installed
        if (appInfoHelper.getPackageInfo(GP_PACKAGE) == null) {
            return null
        }

        val intent = Intent(GMS_ACTION)
            .setPackage(GMS_PACKAGE)

        return ServiceBinderConnection()
            .let {
                try {
                    if (!context.bindService(intent, it, Context.BIND_AUTO_CREATE)) {
                        return null
                    }

                    // take blocks until the connection puts the binder on its queue.
                    val binder = it.binderQueue.take()
                    var data = Parcel.obtain()
                    var reply = Parcel.obtain()

                    // Each transaction gets its own pair of parcels. Both are recycled in finally,
                    // even when transact or readException throws.
                    val id = try {
                        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                        binder.transact(1, data, reply, 0)
                        // readException rethrows an exception written by the remote side, and the
                        // outer catch turns it into a null result.
                        reply.readException()
                        "${reply.readString()}"
                    } finally {
                        data.recycle()
                        reply.recycle()
                    }

                    data = Parcel.obtain()
                    reply = Parcel.obtain()

                    val limitAdTracking = try {
                        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                        data.writeInt(1)
                        binder.transact(2, data, reply, 0)
                        reply.readException()
                        // The reply int becomes the flag: 1 gives true and 0 gives false.
                        reply.readInt() != 0
                    } finally {
                        data.recycle()
                        reply.recycle()
                    }

                    AdvertisingInfo(id, limitAdTracking)
                } catch (e: Exception) {
                    // Any failure while binding, transacting or reading yields null instead of
                    // propagating to fetchInfo.
                    null
                } finally {
                    // Unbinding in finally releases the connection on success and on every failure
                    // path.
                    context.unbindService(it)
                }
            }
    }

    private fun getAppSetInfo(): ApplicationSetInfo? {
        return try {
            // The static getClient(context) call returns a client, and getAppSetIdInfo on that
            // client returns a Task.
            val task = AppSet::class.java.getMethod(GMS_METHOD_GET_CLIENT, Context::class.java)
                .invoke(null, context)
                .let {
                    it.javaClass.getMethod(GMS_METHOD_GET_APP_SET_ID_INFO)
                        .invoke(it)
                }

            // Tasks.await blocks until the task finishes and throws if it failed. Called through
            // reflection, that failure arrives wrapped in an InvocationTargetException.
            val result = Tasks::class.java.getMethod(
                GMS_METHOD_AWAIT, Task::class.java
            ).invoke(null, task)

            val id = result.javaClass.getMethod(GMS_METHOD_GET_ID)
                .invoke(result) as String
            val scope = result.javaClass.getMethod(GMS_METHOD_GET_SCOPE)
                .invoke(result) as Int

            ApplicationSetInfo(id, scope)
        } catch (e: ClassNotFoundException) {
            Tlog.warn(
                LogTag.T_UTILS,
                "Google Play Services SDK not found for app set id!"
            )
            null
        } catch (e: InvocationTargetException) {
            // Exceptions thrown inside any invoked method, including a failed await, land here.
            Tlog.warn(LogTag.T_UTILS, "Google Play Services not available for app set id")
            null
        } catch (e: Exception) {
            // Other failures, such as a missing method or a failed cast of id or scope, land here.
            Tlog.error(LogTag.T_UTILS, "Encountered an error getting app set id: $e")
            null
        }
    }

    private fun getGmsInfo(): MobileServicesInfo? {
        // Package info is null if Google Play Services is not installed
        return appInfoHelper.getPackageInfo(GMS_PACKAGE)?.let {
            // longVersionCode comes from the Play Services PackageInfo and is stored as its
            // version.
            MobileServicesInfo(it.longVersionCode)
        }
    }

    companion object {
        private const val GMS_CLASS_APP_SET = "com.google.android.gms.appset.AppSet"
        private const val GMS_CLASS_TASK = "com.google.android.gms.tasks.Task"
        private const val GMS_CLASS_TASKS = "com.google.android.gms.tasks.Tasks"
        private const val GMS_ACTION = "com.google.android.gms.ads.identifier.service.START"
        private const val GMS_PACKAGE = "com.google.android.gms"

        private const val GMS_METHOD_GET_CLIENT = "getClient"
        private const val GMS_METHOD_GET_APP_SET_ID_INFO = "getAppSetIdInfo"
        private const val GMS_METHOD_AWAIT = "await"
        private const val GMS_METHOD_GET_ID = "getId"
        private const val GMS_METHOD_GET_SCOPE = "getScope"

        private const val GP_PACKAGE = "com.android.vending"
    }
}
