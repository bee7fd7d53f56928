/*
 * Turns a host name into the address SntpClient sends to.
 */
package ir.tapsell.clock

import java.net.InetAddress

interface Resolver {
    fun resolve(host: String): InetAddress
}
