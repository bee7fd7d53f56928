/*
 * A String-keyed map that adds save and a put taking a Time.
 */
package ir.tapsell.core.internal;

import ir.tapsell.core.utils.common.Time;

import java.util.Map;


public interface PersistedMap<T> extends Map<String, T> {
    T put(String key, T value, Time time);

    void save();
}
