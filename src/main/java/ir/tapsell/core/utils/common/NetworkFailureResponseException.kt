/*
 * Example: code 404 with message Not Found reads "Failure response code, 404, was received on
 * network call: Not Found".
 */
package ir.tapsell.core.utils.common

import ir.tapsell.core.internal.TapsellException

internal class NetworkFailureResponseException(code: Int, message: String) : TapsellException(
    message = "Failure response code, $code, was received on network call: $message"
)
