package ir.tapsell.core.internal;

import ir.tapsell.core.utils.common.Time;

import java.util.Map;

import u6.c_2;

/**
 * Keys are always Strings; the extra put also takes a Time value.
 */
public interface PersistedMap<T> extends Map<String, T>, c_2 {
    T put(String key, T value, Time time);

    void save();
}
