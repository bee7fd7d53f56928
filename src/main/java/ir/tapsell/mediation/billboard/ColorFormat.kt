/*
 * Converts between packed ARGB ints and hex strings that start with '#', in either six-digit
 * opaque form or eight-digit alpha-first form.
 */
package ir.tapsell.mediation.billboard

internal fun parseColor(rgbaString: String) : Int {
    check(rgbaString.startsWith("#")) {
        val string = if (rgbaString.isEmpty()) {
            "''"
        } else {
            rgbaString
        }
        "Invalid color format: $string"
    }
    check(rgbaString.length == 7 || rgbaString.length == 9) {
        "Invalid color length: $rgbaString (${rgbaString.length})"
    }
    val colorValue = rgbaString.substring(1).toLong(16)
    // Seven characters means no alpha was given, so alpha is forced to 0xFF; for example '#102030'
    // becomes 0xFF102030.
    return if (rgbaString.length == 7) {
        (0xFF000000 or colorValue).toInt()
    } else {
        colorValue.toInt()
    }
}

internal fun formatColor(color: Int): String {
    // Opaque colors use the short form, so 0xFF102030 is written as '#102030'.
    val finalValue = if ((color shr 24 and 0xFF) == 0xFF) {
        String.format("#%06x", color and 0x00FFFFFF)
    } else {
        String.format("#%08x", color)
    }
    return finalValue
}
