package ir.tapsell.core.internal;

import java.util.Set;

import u6.a_2;

/**
 * save() is declared separately from all the inherited Set methods.
 */
public interface PersistedSet<T> extends Set<T>, a_2 {
    void save();
}
