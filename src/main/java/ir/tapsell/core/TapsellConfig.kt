/*
 * Adds typed read accessors to CoreConfig, each looking up one key and returning a fixed default
 * when the value is absent. The keys are private constants at the end, except "id", which is
 * written inline.
 */
package ir.tapsell.core

import ir.tapsell.core.internal.AppStatus
import ir.tapsell.core.internal.CoreConfig
import ir.tapsell.core.internal.log.LogLevel
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.days

/**
 * An empty stored string counts as unset and yields INFO; any other value must exactly match a
 * LogLevel constant name, so "INFO" works but "info" makes valueOf throw IllegalArgumentException.
 */
internal val CoreConfig.logcatLogLevel: LogLevel
    get() = getString(
        key = LogcatLogLevelConfigKey,
        defaultValue = ""
    )
        .takeIf { it.isNotEmpty() }
        ?.let { LogLevel.valueOf(it) }
        ?: LogLevel.INFO

internal val CoreConfig.logcatLogDataEnabled: Boolean
    get() = getBoolean(
        key = LogcatLogDataEnableConfigKey,
        defaultValue = false
    )

/**
 * Off by default, so CoreInitializer schedules periodic config fetches only when the stored config
 * turns this on and otherwise cancels them.
 */
internal val CoreConfig.configUpdateEnabled: Boolean
    get() = getBoolean(
        key = ConfigUpdateEnableConfigKey,
        defaultValue = false
    )

/**
 * One day unless configured; CoreInitializer passes it as the interval of the periodic config
 * fetch.
 */
internal val CoreConfig.configUpdateInterval: Time
    get() = getTime(
        key = ConfigUpdateIntervalConfigKey,
        defaultValue = days(1),
    )

internal val CoreConfig.configId: String
    get() = getString(
        key = "id",
        defaultValue = "68441e2311108355f40d6b57_685ed98f94b874566969c098",
    )

/**
 * On by default, unlike configUpdateEnabled, which starts off.
 */
internal val CoreConfig.userIdUpdateEnabled: Boolean
    get() = getBoolean(
        key = UserIdUpdateEnableConfigKey,
        defaultValue = true,
    )

internal val CoreConfig.userIdUpdateInterval: Time
    get() = getTime(
        key = UserIdUpdateIntervalConfigKey,
        defaultValue = days(1),
    )

internal val CoreConfig.appsQueryEnabled: Boolean
    get() = getBoolean(
        key = AppsQueryEnableConfigKey,
        defaultValue = true,
    )

/**
 * The stored string, or "ACTIVE" when absent, is converted by AppStatus.fromString.
 */
internal val CoreConfig.appStatus: AppStatus
    get() = AppStatus.fromString(
        getString(
            key = AppStatusConfigKey,
            defaultValue = "ACTIVE",
        )
    )

internal val CoreConfig.apiBaseUrl: String
    get() = getString(
        key = ApiBaseUrlConfigKey,
        defaultValue = "https://sdk.example/"
    )

private const val LogcatLogLevelConfigKey = "logcatLogLevel"
private const val LogcatLogDataEnableConfigKey = "logcatLogDataEnabled"
private const val ConfigUpdateEnableConfigKey = "configUpdateEnabled"
private const val ConfigUpdateIntervalConfigKey = "configUpdateInterval"
private const val UserIdUpdateEnableConfigKey = "userIdUpdateEnabled"
private const val UserIdUpdateIntervalConfigKey = "userIdUpdateInterval"
private const val AppsQueryEnableConfigKey = "appsQueryEnabled"
private const val AppStatusConfigKey = "appStatus"
private const val ApiBaseUrlConfigKey = "apiBaseUrl"
