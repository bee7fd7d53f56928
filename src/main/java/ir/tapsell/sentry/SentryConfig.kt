package ir.tapsell.sentry

import ir.tapsell.core.internal.CoreConfig

/**
 * Where reports go, from the SDK's stored config. With no "sentryEnvelopeUrl" no report is sent.
 */
internal class SentryConfig(val preferences: CoreConfig) {
    val dsn: String
        get() = preferences.getString("sentryDsn", "")

    val envelopeUrl: String
        get() = preferences.getString("sentryEnvelopeUrl", "")
}
