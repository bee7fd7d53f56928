/*
 * Contract for filling in the fields of an already built target.
 */
package ir.tapsell.core.utils.common.di;

public interface FieldsInjector<T> {
    void injectFields(T target);
}
