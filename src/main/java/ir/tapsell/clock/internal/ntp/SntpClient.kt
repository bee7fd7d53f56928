package ir.tapsell.clock.internal.ntp

import ir.tapsell.clock.Clock
import ir.tapsell.clock.LocalClock
import ir.tapsell.clock.NtpPacketCodec
import ir.tapsell.clock.Resolver
import ir.tapsell.clock.SocketFactory
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Asks one server for the time over UDP (SNTP, RFC 4330) and works out how far the device clock is
 * from it.
 */
internal class SntpClient(
    private val localClock: LocalClock,
    private val resolver: Resolver,
    private val socketFactory: SocketFactory,
) {
    private val codec = NtpPacketCodec()

    @Throws(IOException::class, NTPSyncException::class)
    fun requestTime(host: String, timeoutMs: Long): Response {
        val address = resolver.resolve(host)
        socketFactory.createSocket().use { socket ->
            socket.soTimeout = timeoutMs.toInt()
            val requestTime = localClock.getCurrentTimeMs()
            val requestTicks = localClock.getElapsedTimeMs()
            val request = codec.encode(
                NtpPacket(0, 3, MODE_CLIENT, 0, 0, 0, 0.0, 0.0, 0.0, 0.0, 0.0, toNtpTime(requestTime))
            )
            socket.send(socketFactory.createPacket(request.array(), address))
            val buffer = ByteArray(48)
            socket.receive(socketFactory.createPacket(buffer))
            // The device time of the reply is measured on the elapsed clock, which no time change
            // can move.
            val responseTicks = localClock.getElapsedTimeMs()
            val responseTime = requestTime + (responseTicks - requestTicks)
            val reply = codec.decode(ByteBuffer.wrap(buffer))

            // Only a synchronized server's answer to this very request is taken.
            if (reply.mode != MODE_SERVER && reply.mode != MODE_BROADCAST) {
                throw NTPSyncException("Unexpected NTP mode ${reply.mode}")
            }
            if (reply.stratum < 1 || reply.stratum > 15) {
                throw NTPSyncException("Unexpected NTP stratum ${reply.stratum}")
            }
            if (reply.leapIndicator == LEAP_NOT_IN_SYNC) {
                throw NTPSyncException("NTP server is not synchronized")
            }
            if (reply.originTime != NtpPacketCodec.readTimestamp(request, 40)) {
                throw NTPSyncException("NTP reply does not answer the request")
            }

            // Offset = ((T2 - T1) + (T3 - T4)) / 2, with T1/T4 the device's send/receive times and
            // T2/T3 the server's receive/transmit times.
            val offsetMs = ((toEpochMs(reply.receiveTime) - requestTime) +
                    (toEpochMs(reply.transmitTime) - responseTime)) / 2
            return Response(responseTime, responseTicks, offsetMs, localClock)
        }
    }

    /**
     * A sync result: the device time and elapsed time when the reply came, and the server's offset.
     */
    class Response(
        val deviceCurrentTimestampMs: Long,
        val deviceElapsedTimestampMs: Long,
        val offsetMs: Long,
        private val clock: Clock,
    ) {
        /** Milliseconds since the reply came. */
        val responseAge: Long
            get() = clock.getElapsedTimeMs() - deviceElapsedTimestampMs

        /** The server's time now, carried forward from the reply on the elapsed clock. */
        val currentTimeMs: Long
            get() = deviceCurrentTimestampMs + offsetMs + responseAge
    }

    private companion object {
        const val MODE_CLIENT: Byte = 3
        const val MODE_SERVER: Byte = 4
        const val MODE_BROADCAST: Byte = 5
        const val LEAP_NOT_IN_SYNC: Byte = 3

        /** Seconds from 1900-01-01 (NTP's epoch) to 1970-01-01. */
        const val NTP_EPOCH_OFFSET = 2208988800.0

        fun toNtpTime(epochMs: Long): Double = epochMs / 1000.0 + NTP_EPOCH_OFFSET

        fun toEpochMs(ntpTime: Double): Long = ((ntpTime - NTP_EPOCH_OFFSET) * 1000.0).toLong()
    }
}
