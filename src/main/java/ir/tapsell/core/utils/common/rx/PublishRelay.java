/*
 * Relay whose accept hands each value to its inherited onNext.
 */
package ir.tapsell.core.utils.common.rx;

public final class PublishRelay<T> extends Relay<T> {
    @Override
    public void accept(T value) {
        onNext(value);
    }
}
