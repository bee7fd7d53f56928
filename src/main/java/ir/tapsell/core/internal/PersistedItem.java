package ir.tapsell.core.internal;

import z6.n_2;

public interface PersistedItem<T> {
    void delete();

    T get();

    /**
     * Pairs with get and set, but also receives the owner and an n_2 argument.
     */
    T getValue(Object thisRef, n_2 property);

    void set(T value);

    void setValue(Object thisRef, n_2 property, T value);
}
