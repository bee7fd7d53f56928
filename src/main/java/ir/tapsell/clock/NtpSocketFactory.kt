package ir.tapsell.clock

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException

class NtpSocketFactory : SocketFactory {
    @Throws(SocketException::class)
    override fun createSocket(): DatagramSocket = DatagramSocket()

    override fun createPacket(buffer: ByteArray): DatagramPacket =
        DatagramPacket(buffer, buffer.size)

    /**
     * Port 123 is the standard NTP port, and the packet spans the whole buffer.
     */
    override fun createPacket(buffer: ByteArray, address: InetAddress): DatagramPacket =
        DatagramPacket(buffer, buffer.size, address, 123)
}
