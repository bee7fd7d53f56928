package ir.tapsell.mediation.billboard.ad.draw.size

/**
 * A dimension ratio as ConstraintLayout takes it: "16:9", "1.5", or either behind "W," or "H,".
 */
internal object SizeValidator {
    val ratioPattern = Regex("^([WH],)?\\d+(\\.\\d+)?(:\\d+(\\.\\d+)?)?$")
}
