/*
 * An exception for session errors that carries extra string key-value pairs alongside the message.
 */
package ir.tapsell.session

import ir.tapsell.core.internal.TapsellException

class SessionException(message: String, vararg val data: Pair<String, String?>) : TapsellException(message)
