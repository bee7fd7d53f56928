package ir.tapsell.sentry

import android.content.Context
import ir.tapsell.core.gdpr.PrivacySettingsProvider
import ir.tapsell.core.internal.log.LogLevel
import ir.tapsell.core.utils.ApplicationInfoHelper
import ir.tapsell.core.utils.DeviceIdHelper
import ir.tapsell.core.utils.DeviceInfoHelper
import ir.tapsell.core.utils.GoogleServicesHelper
import ir.tapsell.sentry.model.Header1Model
import ir.tapsell.sentry.model.Header2Model
import ir.tapsell.sentry.model.SentryEventModel
import java.time.Instant
import java.util.Locale
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call

/**
 * Builds one Sentry event from app, device and consent state and returns it as an envelope
 * request; Retrofit sends nothing until the returned Call is executed or enqueued.
 */
internal class SentryReporter(
    private val context: Context,
    private val googleServicesHelper: GoogleServicesHelper,
    private val deviceInfoHelper: DeviceInfoHelper,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val deviceIdHelper: DeviceIdHelper,
    private val applicationInfoHelper: ApplicationInfoHelper,
    private val networkCourier: SentryNetworkCourier,
    private val config: SentryConfig
) {

    fun report(
        msg: String?,
        level: LogLevel,
        data: Map<String, Any>,
        throwable: Throwable?
    ): Call<Any> {
        val header1 = Header1Model(
            event_id = UUID.randomUUID().toString(),
            sent_at = Instant.now().toString(),
            dsn = config.dsn
        )
        val header2 = Header2Model()
        // Falls back from msg to the throwable's message, then its cause's message, then an empty
        // string, so the event message is never null.
        val message =
            msg ?: throwable?.message ?: throwable?.cause?.message ?: ""

        val modulesModel = SentryEventModel.ModulesModel("1.2.0")

        // Device identifiers are only reported when the user has given consent
        val consentStatus = PrivacySettingsProvider.userConsentStatus.toString()
        val androidId = deviceIdHelper.getAndroidId()
        val advertisingId = googleServicesHelper.getAdvertisingInfo()?.id
        // The consent status string is always sent, while both ids become null unless consent is
        // approved at the moment of this call.
        val user = SentryEventModel.UserModel(
            consentStatus,
            if (PrivacySettingsProvider.isUserConsentApproved())
                advertisingId
            else
                null,
            if (PrivacySettingsProvider.isUserConsentApproved())
                androidId
            else
                null
        )

        val app = SentryEventModel.ContextModel.AppModel(
            name = applicationInfoHelper.label(),
            package_name = applicationInfoHelper.packagee(),
            version_name = applicationInfoHelper.getApplicationVersion(),
            version_code = applicationInfoHelper.getApplicationVersionCode(),
            min_sdk_version = applicationInfoHelper.getApplicationMinSDKVersion(),
            target_sdk_version = applicationInfoHelper.getApplicationTargetSDKVersion()
        )

        val os = SentryEventModel.ContextModel.OsModel(
            name = "Android",
            version = deviceInfoHelper.getOSVersion(),
            code = deviceInfoHelper.getOSVersionCode(),
            rooted = deviceInfoHelper.isRooted()
        )
        val screenSize = deviceInfoProvider.screenSize
        val device = SentryEventModel.ContextModel.DeviceModel(
            brand = deviceInfoHelper.getDeviceBrand(),
            model = deviceInfoHelper.getDeviceModel(),
            model_id = deviceInfoHelper.getDeviceModel()?.uppercase(Locale.ENGLISH),
            type = deviceInfoHelper.getProcessorArchitecture(),
            manufacturer = deviceInfoHelper.getDeviceManufacturer(),
            orientation = deviceInfoHelper.getScreenOrientation(),
            total_memory = deviceInfoProvider.memoryInfo.value?.total,
            free_memory = deviceInfoProvider.memoryInfo.value?.free,
            low_memory = deviceInfoProvider.memoryInfo.value?.lowMemory,
            is_tablet = deviceInfoProvider.isTablet,
            screen_density = deviceInfoHelper.getScreenDensity(),
            screen_resolution = "${screenSize.x}*${screenSize.y}",
            language = null
        )
        val context = SentryEventModel.ContextModel(
            app = app,
            os = os,
            device = device,
            user = user
        )

        val tags = SentryEventModel.TagsModel(
            device_brand = deviceInfoHelper.getDeviceBrand(),
            package_name = this.context.applicationContext.packageName,
            platform = ir.tapsell.core.internal.platform().name,
            target_sdk = applicationInfoHelper.getApplicationTargetSDKVersion(),
            min_sdk = applicationInfoHelper.getApplicationMinSDKVersion(),
            log_level = when (level) {
                LogLevel.INFO -> "info"
                LogLevel.WARN -> "warning"
                LogLevel.ERROR -> "error"
                LogLevel.WTF -> "fatal"
                LogLevel.TRACE, LogLevel.DEBUG -> "debug"
            },
            android_os = deviceInfoHelper.getOSVersion()
        )

        var exception: SentryEventModel.ExceptionModel? = null

        throwable?.also {

            // Frames keep the order of Throwable.stackTrace, innermost call first; in_app is true
            // only for classes under ir.tapsell.
            fun Array<StackTraceElement>.toFrameModelArray(): Array<SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel> =
                map {
                    SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel(
                        filename = it.fileName,
                        namespace = it.className,
                        in_app = it.className.startsWith("ir.tapsell"),
                        function = it.methodName,
                        lineno = it.lineNumber
                    )
                }.toTypedArray()

            // The throwable itself followed by its causes, at most five in total
            val exeptions = mutableListOf<Throwable>(it)
            run {
                var cause = it.cause
                // The size cap also ends a cause chain that loops back on itself, which would
                // otherwise never reach null.
                while (cause != null && exeptions.size < 5) {
                    exeptions.add(cause)
                    cause = cause.cause
                }
            }

            exception = SentryEventModel.ExceptionModel(
                values = exeptions.map { e ->
                    SentryEventModel.ExceptionModel.Item(
                        type = e.javaClass.canonicalName,
                        value = e.message,
                        mechanism = null,
                        stacktrace = SentryEventModel.ExceptionModel.Item.StackTraceModel(
                            frames = e.stackTrace.toFrameModelArray().toList()
                        )
                    )
                }
            )
        }

        val event = SentryEventModel(
            platform = "android",
            level = when (level) {
                LogLevel.INFO -> "info"
                LogLevel.WARN -> "warning"
                LogLevel.ERROR -> "error"
                LogLevel.WTF -> "fatal"
                LogLevel.TRACE, LogLevel.DEBUG -> "debug"
            },
            release = "1.2.0",
            tags = tags,
            message = message,
            modules = modulesModel,
            contexts = context,
            extra = data,
            exception = exception
        )

        // An envelope is newline-separated JSON: envelope header, item header, then the event;
        // trimIndent strips the shared indent so each part starts its own line.
        return networkCourier.client.send(
            envelopeUrl = config.envelopeUrl,
            body = """
                        ${networkCourier.header1Adapter.toJson(header1)}
                        ${networkCourier.header2Adapter.toJson(header2)}
                        ${networkCourier.eventAdapter.toJson(event)}
                    """.trimIndent().toRequestBody("application/x-sentry-envelope".toMediaTypeOrNull())
        )
    }
}
