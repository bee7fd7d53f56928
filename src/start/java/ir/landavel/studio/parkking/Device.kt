package ir.landavel.studio.parkking

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import ir.tapsell.core.internal.TapsellStorage
import ir.tapsell.core.moshi.TapsellMoshi
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInServer

/**
 * The host's part of the device the app starts on: the app runs in its own (default) process with
 * a working network, the stand-in servers are up, the SDK's stored config (core and billboard)
 * points at them, and, as Android does before any activity, the content providers of the manifest
 * are created.
 */
object Device {
    private var started = false

    /** Brings the device up once per process; later calls find it up. */
    fun start(application: Application): StandInServer {
        val server = StandInServer.get()
        if (started) return server
        started = true
        System.setProperty(ir.tapsell.sdk.StandInServer.URL_PROPERTY, server.url())
        ShadowApplication.setProcessName(application.packageName)
        application.applicationInfo.processName = application.packageName
        val connectivity = application.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        val storage = TapsellStorage(application, TapsellMoshi())
        listOf("sdk-config", "billboard-config").forEach { storage.createStoredMap(it, Any::class.java).putAll(server.config()) }
        application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS).providers!!.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        return server
    }
}
