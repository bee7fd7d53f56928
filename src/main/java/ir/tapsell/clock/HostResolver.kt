/*
 * Resolves a host name through InetAddress.getByName, throwing UnknownHostException on failure.
 */
package ir.tapsell.clock

import java.net.InetAddress
import java.net.UnknownHostException

class HostResolver : Resolver {
    @Throws(UnknownHostException::class)
    override fun resolve(host: String): InetAddress {
        return InetAddress.getByName(host)
    }
}
