/*
 * Holds the executor, delay, callback and current key that DebounceAction checks before firing.
 */
package ir.tapsell.core

import ir.tapsell.core.internal.TapsellExecutor
import ir.tapsell.core.utils.common.Time

class Debouncer(
    val executor: TapsellExecutor,
    val debounceTime: Time,
    var callback: (() -> Unit)?,
) {

    var key: String = ""
}
