/*
 * Builds SntpClient's UDP socket and packets: addressed ones to send, bare ones to receive.
 */
package ir.tapsell.clock

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

interface SocketFactory {
    fun createSocket(): DatagramSocket

    fun createPacket(buffer: ByteArray): DatagramPacket

    fun createPacket(buffer: ByteArray, address: InetAddress): DatagramPacket
}
