package ir.tapsell.mediation.billboard.ad.load

import ir.tapsell.mediation.billboard.AdEntryCleaner
import ir.tapsell.mediation.billboard.AdPageGroup

internal class AdEntryRegistry(
    val bannerAdSizeHolder: AdEntryCleaner,
) {
    /**
     * Insertion-ordered map; a repeated key replaces the earlier ad.
     */
    val entries = mutableMapOf<String, AdPageGroup>()
}
