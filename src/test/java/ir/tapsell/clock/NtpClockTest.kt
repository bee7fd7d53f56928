package ir.tapsell.clock

import android.os.Bundle
import android.os.SystemClock
import com.google.android.gms.common.GoogleApiAvailabilityLight
import ir.tapsell.clock.di.ClockComponent
import ir.tapsell.clock.internal.ntp.NtpPacket
import ir.tapsell.core.CoreInitializer
import ir.tapsell.core.di.CoreComponent
import ir.tapsell.core.internal.TapsellInternals
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.nio.ByteBuffer
import java.time.Duration
import kotlin.concurrent.thread
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class NtpClockTest {
    private val codec = NtpPacketCodec()

    @Test
    fun packetsEncodeAndDecode() {
        val packet = NtpPacket(0, 4, 3, 2, 6, -20, 1.5, 0.25, 3912345678.5, 3912345679.25, 3912345680.125, 3912345681.0625)
        val bytes = codec.encode(packet)
        // Leap indicator 0, version 4 and mode 3 share the first byte.
        assertEquals(0x23.toByte(), bytes[0])
        assertEquals(packet, codec.decode(bytes))
    }

    @Test
    fun clockTakesTheOffsetOfTheConfiguredServer() {
        val offsetMs = 3_600_000L
        val server = DatagramSocket(0, InetAddress.getByName("127.0.0.1"))
        // A one-shot SNTP server whose clock runs an hour ahead of this one.
        thread {
            val buffer = ByteArray(48)
            val request = DatagramPacket(buffer, buffer.size)
            server.receive(request)
            val serverTime = (System.currentTimeMillis() + offsetMs) / 1000.0 + 2208988800.0
            val reply = codec.encode(
                NtpPacket(0, 4, 4, 1, 6, -20, 0.0, 0.0, serverTime, codec.decode(ByteBuffer.wrap(buffer)).transmitTime, serverTime, serverTime)
            ).array()
            server.send(DatagramPacket(reply, reply.size, request.socketAddress))
        }

        val context = RuntimeEnvironment.getApplication()
        // What play-services-basement's manifest adds to a merged app manifest (this build merges
        // no AAR manifests); the trusted-time check reads it.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).applicationInfo!!.metaData =
            Bundle().apply { putInt("com.google.android.gms.version", GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) }
        CoreInitializer().preInitialize(context)
        TapsellInternals.getComponent(CoreComponent::class.java)!!.tapsellConfig()
            .updateConfig(mapOf("ntpHosts" to listOf("127.0.0.1"), "ntpPort" to server.localPort.toLong()))
        // A device up an hour, with a result cached before its last boot: a second old by the
        // elapsed clock, two hours by the wall clock. It is not taken; the server is asked.
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        context.getSharedPreferences("tapsell_storage", 0).edit().putLong("clock_cached_current_time", System.currentTimeMillis() - 2 * offsetMs)
            .putLong("clock_cached_elapsed_time", SystemClock.elapsedRealtime() - 1000).putLong("clock_cached_offset", 2 * offsetMs).commit()
        ClockInitializer().preInitialize(context)
        val clock = TapsellInternals.getComponent(ClockComponent::class.java)!!.clock()
        var ntpTime = clock.getCurrentNtpTimeMs()
        clock.initialize()

        for (i in 0 until 100) if (ntpTime == null) Thread.sleep(50).also { ntpTime = clock.getCurrentNtpTimeMs() }
        server.close()
        assertTrue("NTP time $ntpTime", abs(ntpTime!! - (System.currentTimeMillis() + offsetMs)) < 1000)
    }
}
