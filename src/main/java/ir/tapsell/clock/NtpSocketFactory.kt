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
     * The port is NtpConfig.ntpPort (123, the standard NTP port, unless the config says otherwise),
     * and the packet spans the whole buffer.
     */
    override fun createPacket(buffer: ByteArray, address: InetAddress): DatagramPacket =
        DatagramPacket(buffer, buffer.size, address, NtpConfig.ntpPort)
}
