/*
 * Exception for an illegal Billboard ad state; its message carries a fixed prefix.
 */
package ir.tapsell.mediation.billboard.ad.state

import ir.tapsell.core.internal.TapsellException

internal class IllegalAdStateException(
    message: String,
) : TapsellException("Illegal Billboard ad state was encountered: $message")
