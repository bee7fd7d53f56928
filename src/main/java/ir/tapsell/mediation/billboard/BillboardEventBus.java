/*
 * Holds a static INSTANCE and a static Boolean BehaviorRelay, which every user of the class
 * shares.
 */
package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.rx.BehaviorRelay;

public final class BillboardEventBus {
    public static final BillboardEventBus INSTANCE = new BillboardEventBus();
    public static final BehaviorRelay<Boolean> stateRelay = new BehaviorRelay<>(null, 1, null);

}
