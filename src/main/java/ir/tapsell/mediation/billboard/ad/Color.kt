package ir.tapsell.mediation.billboard.ad

/**
 * Colors as the server sends them, "#RRGGBB" or "#AARRGGBB" (ColorJsonAdapter reads and writes them).
 */
object Color {
    data class Jsonized(val color: Int)
}
