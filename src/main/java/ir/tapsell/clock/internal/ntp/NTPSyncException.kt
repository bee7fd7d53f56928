/*
 * Defines a TapsellException subtype that takes only a message and passes it to the parent
 * constructor.
 */
package ir.tapsell.clock.internal.ntp

import ir.tapsell.core.internal.TapsellException

class NTPSyncException(message: String) : TapsellException(message)
