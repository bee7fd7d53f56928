package ir.tapsell.core.internal;

import kotlin.reflect.KProperty;

public interface PersistedItem<T> {
    void delete();

    T get();

    /**
     * Pairs with get and set, but also receives the owner and a KProperty argument.
     */
    T getValue(Object thisRef, KProperty property);

    void set(T value);

    void setValue(Object thisRef, KProperty property, T value);
}
