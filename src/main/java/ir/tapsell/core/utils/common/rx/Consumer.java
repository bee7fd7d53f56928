/*
 * Single-method callback that receives one value of type T.
 */
package ir.tapsell.core.utils.common.rx;

public interface Consumer<T> {
    void accept(T value);
}
