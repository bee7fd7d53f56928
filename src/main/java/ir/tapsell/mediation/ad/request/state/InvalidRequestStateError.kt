/*
 * An exception type that carries only a message and extends TapsellException.
 */
package ir.tapsell.mediation.ad.request.state

import ir.tapsell.core.internal.TapsellException

class InvalidRequestStateError(message: String) : TapsellException(message)
