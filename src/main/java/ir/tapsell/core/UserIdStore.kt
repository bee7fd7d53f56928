/*
 * Keeps the user id in TapsellStorage so it survives restarts.
 */
package ir.tapsell.core

import ir.tapsell.core.internal.TapsellStorage

class UserIdStore(tapsellStorage: TapsellStorage) {
    var userId by tapsellStorage.storedString(key = "tapsell_user_id", defaultValue = "")
}
