/*
 * Relay that keeps the last accepted value and replays it to each new observer right after it
 * subscribes; a null value is never replayed.
 */
package ir.tapsell.core.utils.common.rx

class BehaviorRelay<T>(private var currentValue: T? = null) : Relay<T>() {
    override fun accept(value: T) {
        currentValue = value
        onNext(value)
    }

    override fun subscribe(observer: Observer<T>) {
        super.subscribe(observer)
        val value = currentValue
        if (value != null)
            observer.onNext(value)
    }
}
