package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.core.utils.common.rx.BehaviorRelay

/**
 * The replaying relay kept under key, made and kept on first use: its value reaches a listener that
 * subscribes later (mediation's fetchOrCreate makes only PublishRelays).
 */
internal fun <T> MutableMap<String, BehaviorRelay<T>>.fetchOrCreate(key: String): BehaviorRelay<T> =
    getOrPut(key) { BehaviorRelay() }
