package ir.tapsell.mediation.adnetwork.adapter

class MediationInfoAdapter {

    /**
     * Given the source name of a mediated ad network, returns
     * a human-readable name for the ad network.
     * (eg "fyber" => "Fyber")
     *
     * @param source the source name of the ad network (eg "fyber")
     * */
    fun resolveAdNetworkName(source: String): String {
        // Matching ignores case but needs the whole string, so "UNITY" gives "UnityAds" while
        // "unityads" is returned unchanged.
        return when {
            source.equals(FYBER_INDICATOR, true) -> "Fyber"
            source.equals(UNITY_ADS_INDICATOR, true) -> "UnityAds"
            source.equals(ADMOB_INDICATOR, true) -> "Admob"
            source.equals(CHARTBOOST_INDICATOR, true) -> "Chartboost"
            source.equals(APPLOVIN_INDICATOR, true) -> "Applovin"
            source.equals(FACEBOOK_INDICATOR, true) -> "Facebook"
            source.equals(IRON_SOURCE_INDICATOR, true) -> "IronSource"
            source.equals(LIFTOFF_INDICATOR, true) -> "Liftoff"
            source.equals(YANDEX_INDICATOR, true) -> "Yandex"
            else -> source
        }
    }

    companion object {
        private const val FYBER_INDICATOR = "fyber"
        private const val UNITY_ADS_INDICATOR = "unity"
        private const val ADMOB_INDICATOR = "admob"
        private const val CHARTBOOST_INDICATOR = "chartboost"
        private const val APPLOVIN_INDICATOR = "applovin"
        private const val FACEBOOK_INDICATOR = "facebook"
        /**
         * Only the exact string "iron" matches here; "ironsource" falls through and is returned as
         * given.
         */
        private const val IRON_SOURCE_INDICATOR = "iron"
        private const val LIFTOFF_INDICATOR = "liftoff"
        private const val YANDEX_INDICATOR = "yandex"
    }
}
