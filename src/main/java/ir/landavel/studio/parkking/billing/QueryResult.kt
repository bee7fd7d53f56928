package ir.landavel.studio.parkking.billing

/**
 * A read against the store. Distinguishes "the query failed" from "the answer is
 * genuinely empty": a negative fact (e.g. "user owns nothing") only comes from an [Ok].
 */
sealed class QueryResult<out T> {
    data class Ok<T>(val value: T) : QueryResult<T>()
    /**
     * Error is typed as Nothing, so it fits any QueryResult<T>.
     */
    data class Error(val message: String) : QueryResult<Nothing>()
}
