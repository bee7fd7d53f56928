package ir.tapsell.core.internal;

import java.util.List;

import u6.b_2;

/**
 * save() is declared separately from all the inherited List methods.
 */
public interface PersistedList<T> extends List<T>, b_2 {
    void save();
}
