/*
 * Extends Set with a save method for persisting its contents.
 */
package ir.tapsell.core.internal;

import java.util.Set;


public interface PersistedSet<T> extends Set<T> {
    void save();
}
