/*
 * Data holder for a mobile services APK version, which may be null.
 */
package ir.tapsell.core

data class MobileServicesInfo(val apkVersion: Long?)
