package ir.tapsell.mediation

/**
 * Request extras travel to the waterfall task in their string form ("{key=value, ...}") and are
 * read back from it, so a key must not be blank and no key or value may hold one of the
 * characters that form uses.
 */
internal object RequestParamsValidator {
    private val reserved = charArrayOf('{', '}', '=', ',')

    fun isInvalid(params: Map<String, String>): Boolean = params.any { (key, value) ->
        key.isBlank() || key.indexOfAny(reserved) >= 0 || value.indexOfAny(reserved) >= 0
    }
}
