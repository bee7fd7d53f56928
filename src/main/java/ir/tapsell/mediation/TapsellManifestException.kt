/*
 * A TapsellException with a message; MediatorInitializer throws it when the app key is missing or
 * invalid.
 */
package ir.tapsell.mediation

import ir.tapsell.core.internal.TapsellException

class TapsellManifestException(message: String) : TapsellException(message)
