package ir.tapsell.mediation.billboard.ad.load

import ir.tapsell.mediation.billboard.AdEntryCleaner

internal class AdEntryRegistry(
    val bannerAdSizeHolder: AdEntryCleaner,
) {
    /**
     * Insertion-ordered map; a repeated key replaces the earlier AdEntry.
     */
    val entries = mutableMapOf<String, AdEntry>()
}
