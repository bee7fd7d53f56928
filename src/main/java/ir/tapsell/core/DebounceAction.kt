package ir.tapsell.core

/**
 * Invokes the debouncer's callback only while the debouncer's current key still equals [value].
 */
class DebounceAction(
    private val debouncer: Debouncer,
    private val value: String,
) : () -> Unit {

    /**
     * Runs later than it was scheduled; if key changed in between, this action is stale and does
     * nothing.
     */
    override fun invoke() {
        if (debouncer.key == value) {
            debouncer.callback?.invoke()
        }
    }
}
