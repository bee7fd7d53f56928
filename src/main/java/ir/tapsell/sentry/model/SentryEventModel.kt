/*
 * Moshi shape of one Sentry event, serialized through the generated adapters: platform, level and
 * release, grouping tags, the SDK version, device and user contexts, free-form extra data and an
 * optional exception. Kotlin nullability decides which fields every builder must supply; message
 * and exception may be null.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonClass

/**
 * One Sentry event; the field names and JSON keys are those of the generated adapters.
 */
@JsonClass(generateAdapter = true)
data class SentryEventModel(
    val platform: String,
    val level: String,
    val release: String,
    val tags: TagsModel,
    val message: String?,
    val modules: ModulesModel,
    val contexts: ContextModel,
    val extra: Map<String, Any>,
    val exception: ExceptionModel?
) {
    /**
     * Tags of the event; packageName, engine and level are required, and the others may be null.
     */
    @JsonClass(generateAdapter = true)
    data class TagsModel(
        val brand: String?,
        val packageName: String,
        val engine: String,
        val targetSdkVersion: Int?,
        val minSdkVersion: Int?,
        val level: String,
        val os: String?
    )

    /**
     * Module versions; only the SDK version is given.
     */
    @JsonClass(generateAdapter = true)
    data class ModulesModel(val tapsellVersion: String)

    /**
     * Each context section may be null; user takes the outer UserModel, which is declared beside
     * this class rather than inside it.
     */
    @JsonClass(generateAdapter = true)
    data class ContextModel(
        val app: AppModel?,
        val os: OsModel?,
        val device: DeviceModel?,
        val user: UserModel?
    ) {
        /**
         * The host app's name, package, version and SDK bounds, all optional.
         */
        @JsonClass(generateAdapter = true)
        data class AppModel(
            val name: String?,
            val packageName: String?,
            val versionName: String?,
            val versionCode: Long?,
            val minSdk: Int?,
            val targetSdk: Int?
        )

        /**
         * versionCode is the only required field of the OS section.
         */
        @JsonClass(generateAdapter = true)
        data class OsModel(
            val name: String?,
            val version: String?,
            val versionCode: Int,
            val rooted: Boolean?
        )

        /**
         * simulator must always be given; every other device field may be null.
         */
        @JsonClass(generateAdapter = true)
        data class DeviceModel(
            val brand: String?,
            val model: String?,
            val family: String?,
            val architecture: String?,
            val manufacturer: String?,
            val orientation: String?,
            val memorySize: Long?,
            val freeMemory: Long?,
            val lowMemory: Boolean?,
            val simulator: Boolean,
            val screenDensity: Int?,
            val screenDpi: String?,
            val screenResolution: String?
        )
    }

    /**
     * Consent status and two device identifiers, each optional.
     */
    @JsonClass(generateAdapter = true)
    data class UserModel(
        val consentStatus: String?,
        val advertisingId: String?,
        val androidId: String?
    )

    /**
     * Sentry's exception interface wraps the exceptions in a values list.
     */
    @JsonClass(generateAdapter = true)
    data class ExceptionModel(val values: List<Item>) {
        @JsonClass(generateAdapter = true)
        data class Item(
            val type: String?,
            val value: String?,
            val module: String?,
            val stacktrace: StackTraceModel
        ) {
            @JsonClass(generateAdapter = true)
            data class StackTraceModel(val frames: List<FrameModel>) {
                /**
                 * In a frame only filename may be null; inApp tells Sentry whether the frame is
                 * the app's own code.
                 */
                @JsonClass(generateAdapter = true)
                data class FrameModel(
                    val filename: String?,
                    val module: String,
                    val inApp: Boolean,
                    val function: String,
                    val lineNumber: Int
                )
            }
        }
    }
}
