package ir.tapsell.mediation.billboard

internal class NativeAdResolver internal constructor() {

    /**
     * findElement gives null when no element carries the tag. Later elements with the same tag are
     * ignored.
     */
    companion object {
        /** Returns the first element of [page] whose tag is [elementTag]. */
        @JvmStatic
        fun findElement(elementTag: String, page: AdPageGroup.AdPage): ElementBase? =
            page.elements.firstOrNull { it.tag == elementTag }
    }
}
