/*
 * Extends List with a save method for persisting its contents.
 */
package ir.tapsell.core.internal;

import java.util.List;


public interface PersistedList<T> extends List<T> {
    void save();
}
