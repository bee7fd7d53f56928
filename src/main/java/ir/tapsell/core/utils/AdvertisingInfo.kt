/*
 * Holds an advertising ID and limit-ad-tracking flag; either may be null.
 */
package ir.tapsell.core.utils

data class AdvertisingInfo(val id: String?, val isLimitAdTrackingEnabled: Boolean?)
