/*
 * Pairs an optional id with an optional integer scope.
 */
package ir.tapsell.core

data class ApplicationSetInfo(
    val id: String?,
    val scope: Int?,
)
