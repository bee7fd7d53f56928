/*
 * Holds the host platform in one file-private variable, Unknown until setPlatform runs.
 */
package ir.tapsell.core.internal

private var currentPlatform = Platform.Unknown

fun platform(): Platform = currentPlatform

fun isAndroidNative(): Boolean = platform() == Platform.Android
fun isCordova(): Boolean = platform() == Platform.Cordova
fun isFlutter(): Boolean = platform() == Platform.Flutter
fun isReactNative(): Boolean = platform() == Platform.ReactNative
fun isUnity(): Boolean = platform() == Platform.Unity

fun setPlatform(value: String) {
    // Case-insensitive name match: "flutter" gives Flutter, "unknown" gives Unknown, and anything
    // else, such as "ios", gives Invalid.
    currentPlatform = Platform.values().find {
        it.name.equals(value, ignoreCase = true)
    } ?: Platform.Invalid
}

enum class Platform {
    Unknown,
    Invalid,
    Android,
    Cordova,
    Flutter,
    ReactNative,
    Unity,
}
