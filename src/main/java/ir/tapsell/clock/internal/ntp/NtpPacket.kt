package ir.tapsell.clock.internal.ntp

/**
 * One NTP header (RFC 5905). Times are seconds since 1900-01-01 with their fraction; root delay
 * and dispersion are seconds.
 */
data class NtpPacket(
    val leapIndicator: Byte,
    val version: Byte,
    val mode: Byte,
    val stratum: Byte,
    val poll: Byte,
    val precisionPowerOfTwo: Byte,
    val rootDelay: Double,
    val rootDispersion: Double,
    val referenceTime: Double,
    val originTime: Double,
    val receiveTime: Double,
    val transmitTime: Double
)
