/*
 * Gathers app, OS, device, user-consent and exception details into one Sentry event and serializes
 * it with the courier's adapters into a three-line envelope body. report() reads every helper anew
 * on each call, so calls share no event state. reportCount is the only other state here, and it
 * lives in storage. The courier's client must already be set before report() gets past the
 * envelope-URL check.
 */
package ir.tapsell.sentry

import android.content.Context
import ir.tapsell.core.gdpr.PrivacySettingsProvider
import ir.tapsell.core.internal.TapsellStorage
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
 * request; Retrofit sends nothing until the returned Call is executed or enqueued. With no
 * envelope URL in the config there is no request (null).
 */
internal class SentryReporter(
    private val context: Context,
    private val googleServicesHelper: GoogleServicesHelper,
    private val deviceInfoHelper: DeviceInfoHelper,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val deviceIdHelper: DeviceIdHelper,
    private val applicationInfoHelper: ApplicationInfoHelper,
    private val networkCourier: SentryNetworkCourier,
    private val config: SentryConfig,
    storage: TapsellStorage
) {
    /** How many periodic reports went out, kept across runs. */
    var reportCount by storage.storedInt("sentry_report_count", 0)

    /**
     * Returns the Call from the courier's client; msg, level and throwable only shape the event
     * body, and data goes into it unchanged as the extra map.
     */
    fun report(
        msg: String?,
        level: LogLevel,
        data: Map<String, Any>,
        throwable: Throwable?
    ): Call<Any>? {
        // Checked first, so a missing URL skips all data collection and serialization.
        if (config.envelopeUrl.isEmpty()) return null
        // A new random UUID on every call gives each envelope its own event id; the time is the
        // current instant as an ISO-8601 UTC string.
        val header1 = Header1Model(
            eventId = UUID.randomUUID().toString(),
            time = Instant.now().toString(),
            dsn = config.dsn
        )
        // Built with all defaults; it is serialized as the second envelope line, between the
        // envelope header and the event.
        val header2 = Header2Model()
        // First non-null of msg, the throwable's message and its cause's message; e.g. msg null,
        // throwable message null and cause message "timeout" gives "timeout", and all three null
        // gives an empty string.
        val message =
            msg ?: throwable?.message ?: throwable?.cause?.message ?: ""

        // The same version string is sent as release in the event below; keep the two in step.
        val modulesModel = SentryEventModel.ModulesModel("1.2.0")

        // Device identifiers are only reported when the user has given consent
        val consentStatus = PrivacySettingsProvider.userConsentStatus.toString()
        // Both ids are read even without consent; the consent check only decides whether they are
        // put into the user model.
        val androidId = deviceIdHelper.getAndroidId()
        val advertisingId = googleServicesHelper.advertisingInfo?.id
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
            packageName = applicationInfoHelper.packagee(),
            versionName = applicationInfoHelper.getApplicationVersion(),
            versionCode = applicationInfoHelper.getApplicationVersionCode(),
            minSdk = applicationInfoHelper.getApplicationMinSDKVersion(),
            targetSdk = applicationInfoHelper.getApplicationTargetSDKVersion()
        )

        val os = SentryEventModel.ContextModel.OsModel(
            name = "Android",
            version = deviceInfoHelper.getOSVersion(),
            versionCode = deviceInfoHelper.getOSVersionCode(),
            rooted = deviceInfoHelper.isRooted()
        )
        // Width and height are joined with '*' for screenResolution, e.g. x 1080 and y 2340 give
        // "1080*2340".
        val screenSize = deviceInfoProvider.screenSize
        // family is the model upper-cased with Locale.ENGLISH, so it does not vary with the device
        // locale, and a null model stays null. The memory fields are null while memoryInfo holds
        // no value.
        val device = SentryEventModel.ContextModel.DeviceModel(
            brand = deviceInfoHelper.getDeviceBrand(),
            model = deviceInfoHelper.getDeviceModel(),
            family = deviceInfoHelper.getDeviceModel()?.uppercase(Locale.ENGLISH),
            architecture = deviceInfoHelper.getProcessorArchitecture(),
            manufacturer = deviceInfoHelper.getDeviceManufacturer(),
            orientation = deviceInfoHelper.getScreenOrientation(),
            memorySize = deviceInfoProvider.memoryInfo.value?.total,
            freeMemory = deviceInfoProvider.memoryInfo.value?.free,
            lowMemory = deviceInfoProvider.memoryInfo.value?.lowMemory,
            simulator = false,
            screenDensity = deviceInfoHelper.getScreenDensity(),
            screenResolution = "${screenSize.x}*${screenSize.y}",
            screenDpi = null
        )
        val context = SentryEventModel.ContextModel(
            app = app,
            os = os,
            device = device,
            user = user
        )

        val tags = SentryEventModel.TagsModel(
            brand = deviceInfoHelper.getDeviceBrand(),
            packageName = this.context.applicationContext.packageName,
            engine = ir.tapsell.core.internal.platform().name,
            targetSdkVersion = applicationInfoHelper.getApplicationTargetSDKVersion(),
            minSdkVersion = applicationInfoHelper.getApplicationMinSDKVersion(),
            level = when (level) {
                LogLevel.INFO -> "info"
                LogLevel.WARN -> "warning"
                LogLevel.ERROR -> "error"
                LogLevel.WTF -> "fatal"
                // TRACE and DEBUG both map to "debug" and WTF to "fatal"; the when has no else
                // branch, so a new LogLevel value stops this from compiling until it is mapped.
                LogLevel.TRACE, LogLevel.DEBUG -> "debug"
            },
            os = deviceInfoHelper.getOSVersion()
        )

        // Stays null when no throwable is given.
        var exception: SentryEventModel.ExceptionModel? = null

        throwable?.also {

            // Marks a frame inApp when its class name starts with "ir.tapsell", e.g.
            // ir.tapsell.core.Foo is in-app and android.app.Activity is not.
            fun Array<StackTraceElement>.toFrameModelArray(): Array<SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel> =
                map {
                    SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel(
                        filename = it.fileName,
                        module = it.className,
                        inApp = it.className.startsWith("ir.tapsell"),
                        function = it.methodName,
                        lineNumber = it.lineNumber
                    )
                }.toTypedArray()

            // The throwable itself followed by its causes, at most five in total
            val exeptions = mutableListOf<Throwable>(it)
            run {
                var cause = it.cause
                // Stops at the end of the chain or at the size cap, which also ends a cause chain
                // that loops back on itself; a throwable with seven nested causes yields itself
                // plus its first four causes.
                while (cause != null && exeptions.size < 5) {
                    exeptions.add(cause)
                    cause = cause.cause
                }
            }

            // Each collected throwable becomes one item in chain order, with its canonical class
            // name as type; canonicalName is null for anonymous or local classes.
            exception = SentryEventModel.ExceptionModel(
                values = exeptions.map { e ->
                    SentryEventModel.ExceptionModel.Item(
                        type = e.javaClass.canonicalName,
                        value = e.message,
                        module = null,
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
                // Same mapping as the level tag above, so the tag and the event level always
                // agree; change both together.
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

        // trimIndent drops the blank first and last lines and the shared indent, leaving the
        // envelope header, item header and event payload as three newline-separated JSON lines,
        // the layout the Sentry envelope format reads.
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
