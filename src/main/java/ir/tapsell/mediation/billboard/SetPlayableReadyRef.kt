/*
 * Pushes true into the receiver's stateRelay each time it is invoked.
 */
package ir.tapsell.mediation.billboard

class SetPlayableReadyRef(
        private val receiver: BillboardEventBus
) : () -> Unit {

    override fun invoke() {
        receiver.stateRelay.accept(true)
    }
}
