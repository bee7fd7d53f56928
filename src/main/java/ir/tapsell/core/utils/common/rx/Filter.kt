/*
 * Predicate that an Observer applies; a false result drops the value.
 */
package ir.tapsell.core.utils.common.rx

class Filter<T>(val checker: (T) -> Boolean)
