package ir.tapsell.mediation.proxy

import ir.tapsell.mediation.AdapterStrings
import ir.tapsell.mediation.CallCreator

import w5.d0_2
import w5.l0_2
import w5.r_2
import w5.v_2
import w5.x_2

import x5.f

class ProxyDataJsonAdapter(moshi: l0_2) : r_2<ProxyData>() {

    /**
     * Positions must match the when branches in fromJson: index 0 is host and index 1 is port.
     */
    val options: v_2 = v_2.a("host", "port")

    val stringAdapter: r_2<String> = CallCreator.create(
        moshi,
        String::class.java,
        "host",
        "moshi.adapter(String::cl\u2026emptySet(),\n      \"host\")",
    )

    val intAdapter: r_2<Int> = CallCreator.create(
        moshi,
        Int::class.java,
        "port",
        "moshi.adapter(Int::class.java, emptySet(), \"port\")",
    )

    override fun fromJson(reader: x_2): ProxyData {
        reader.B()
        var host: String? = null
        var port: Int? = null
        while (reader.N()) {
            when (reader.Z(options)) {
                // An explicit null for host or port throws at once. A field that never appears is
                // caught only after the loop.
                0 -> host = stringAdapter.fromJson(reader) ?: throw f.l("host", "host", reader)
                1 -> port = intAdapter.fromJson(reader) ?: throw f.l("port", "port", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.b0()
                    reader.c0()
                }
            }
        }
        reader.F()
        // Both fields are required, so a missing one throws and no partial ProxyData is returned.
        return ProxyData(
            host ?: throw f.f("host", "host", reader),
            port ?: throw f.f("port", "port", reader),
        )
    }

    override fun toJson(writer: d0_2, value: ProxyData?) {
        // Null values are refused rather than written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.B()
        writer.O("host")
        stringAdapter.toJson(writer, value.host)
        writer.O("port")
        intAdapter.toJson(writer, value.port)
        writer.G()
    }

    override fun toString(): String {
        return AdapterStrings.build(
            31,
            "GeneratedJsonAdapter(ProxyData)",
            "StringBuilder(capacity).\u2026builderAction).toString()",
        )
    }
}
