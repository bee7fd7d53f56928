/*
 * Reports the device's current connection type from the active network's transports. Without the
 * network-state permission it answers Unknown. With no connectivity service it answers
 * NotConnected, and any exception also yields Unknown.
 */
package ir.tapsell.mediation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

internal class NetworkInfoHelper(private val context: Context) {

    private val connectivityManager: ConnectivityManager? by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    @SuppressLint("MissingPermission")
    fun networkType(): NetworkType {
        try {
            return if (context.checkCallingOrSelfPermission(
                    Manifest.permission.ACCESS_NETWORK_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) connectivityManager?.let { connectivityManager ->
                val activeNetwork = connectivityManager.activeNetwork
                val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(activeNetwork)
                // Checks run in this order, so a network with both Wi-Fi and VPN transports
                // reports Wifi, and one with cellular and VPN reports Mobile. VPN is reported only
                // when neither Wi-Fi nor cellular is present.
                when {
                    // Null capabilities, for example when there is no active network, count as
                    // NotConnected.
                    networkCapabilities == null -> NetworkType.NotConnected
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.Wifi
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->
                        NetworkType.Mobile
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ->
                        NetworkType.VPN
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ->
                        NetworkType.Ethernet
                    else -> NetworkType.Unknown
                }
            } ?: NetworkType.NotConnected
            else NetworkType.Unknown
        } catch (e: Exception) {
            return NetworkType.Unknown
        }
    }
}
