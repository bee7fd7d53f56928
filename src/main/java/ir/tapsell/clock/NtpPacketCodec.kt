/*
 * Converts between the 48-byte NTP wire layout and NtpPacket. Both directions use absolute-index
 * ByteBuffer reads and writes, so the buffer's position never moves. Fractional fields are fixed
 * point: 16.16 for root delay and dispersion, and 32.32 for the four timestamps.
 */
package ir.tapsell.clock

import ir.tapsell.clock.internal.ntp.NtpPacket
import java.nio.ByteBuffer

internal class NtpPacketCodec {
    fun decode(packetBuffer: ByteBuffer): NtpPacket {
        // The first byte packs the leap indicator (top 2 bits), version (next 3) and mode (low 3);
        // for example, 0x23 gives leap 0, version 4 and mode 3.
        val leapIndicator = (packetBuffer[0].toInt() shr 6 and 3).toByte()
        val version = (packetBuffer[0].toInt() shr 3 and 7).toByte()
        val mode = (packetBuffer[0].toInt() and 7).toByte()
        val stratum = packetBuffer[1]
        val poll = packetBuffer[2]
        val precision = packetBuffer[3]
        // Each 16-bit half is masked with 0xffff so it reads as unsigned; for example, shorts 1
        // and 0x8000 give 1 + 32768/65536 = 1.5.
        val rootDelay = (packetBuffer.getShort(4).toInt() and 0xffff) + ((packetBuffer.getShort(6)
            .toInt() and 0xffff).toDouble() / 65536.0)
        val rootDispersion = (packetBuffer.getShort(8)
            .toInt() and 0xffff) + ((packetBuffer.getShort(10)
            .toInt() and 0xffff) / 65536.0)
        val transmitTime = readTimestamp(packetBuffer, 40)
        val receiveTime = readTimestamp(packetBuffer, 32)
        val referenceTime = readTimestamp(packetBuffer, 16)
        val originTime = readTimestamp(packetBuffer, 24)
        return NtpPacket(
            leapIndicator,
            version,
            mode,
            stratum,
            poll,
            precision,
            rootDelay,
            rootDispersion,
            referenceTime,
            originTime,
            receiveTime,
            transmitTime
        )
    }

    /**
     * The inverse of decode: a root delay of 1.5 is written as whole part 1 at index 4 and
     * fraction 0.5 * 65536 = 32768 at index 6.
     */
    fun encode(packet: NtpPacket): ByteBuffer {
        val buffer = ByteBuffer.allocate(48)
            .put(
                0, ((packet.leapIndicator.toInt() shl 6) or (packet.version.toInt() shl 3)
                        or packet.mode.toInt()).toByte()
            )
            .put(1, packet.stratum)
            .put(2, packet.poll)
            .put(3, packet.precisionPowerOfTwo)
            .putShort(4, packet.rootDelay.toInt().toShort())
            .putShort(6, ((packet.rootDelay - packet.rootDelay.toInt()) * 65536.0).toInt().toShort())
            .putShort(8, packet.rootDispersion.toInt().toShort())
            .putShort(
                10,
                ((packet.rootDispersion - packet.rootDispersion.toInt()) * 65536.0).toInt().toShort()
            )
        return buffer.writeTimestamp(16, packet.referenceTime)
            .writeTimestamp(24, packet.originTime)
            .writeTimestamp(32, packet.receiveTime)
            .writeTimestamp(40, packet.transmitTime)
    }

    companion object {
        /**
         * Both words are masked to unsigned; a fraction word of 0x80000000 adds 2147483648 /
         * 4294967296 = 0.5.
         */
        fun readTimestamp(buffer: ByteBuffer, index: Int): Double {
            return (buffer.getInt(index)
                .toLong() and 0xffffffffL) + ((buffer.getInt(index + 4)
                .toLong() and 0xffffffffL).toDouble() / 4294967296L)
        }

        /**
         * The fraction times 2^32 keeps only its low 32 bits, so 0.75 becomes 3221225472. That is
         * stored as a negative Int whose bits readTimestamp masks back to unsigned.
         */
        fun ByteBuffer.writeTimestamp(index: Int, value: Double): ByteBuffer {
            val second: Long = value.toLong()
            return putInt(index, second.toInt())
                .putInt(index + 4, ((value - second) * 4294967296L).toLong().toInt())
        }
    }
}
