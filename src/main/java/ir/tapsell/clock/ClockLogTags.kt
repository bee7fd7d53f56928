/*
 * The log tag named Clock, created once for the module.
 */
package ir.tapsell.clock

import ir.tapsell.core.internal.log.Tag

internal object ClockLogTags {
    val TAG = Tag("Clock")
}
