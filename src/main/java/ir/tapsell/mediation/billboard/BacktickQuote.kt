/*
 * Wraps a column name in backticks, so name becomes `name`.
 */
package ir.tapsell.mediation.billboard

internal object BacktickQuote : (String) -> String {
    override fun invoke(column: String): String = "`$column`"
}
