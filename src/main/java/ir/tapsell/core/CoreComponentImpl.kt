package ir.tapsell.core

import android.content.Context
import ir.tapsell.core.di.CoreComponent
import ir.tapsell.core.internal.CoreConfig
import ir.tapsell.core.internal.CoreLifecycle
import ir.tapsell.core.internal.TapsellStorage
import ir.tapsell.core.internal.task.TaskScheduler
import ir.tapsell.core.moshi.TapsellMoshi
import ir.tapsell.core.network.ServiceGenerator
import ir.tapsell.core.network.model.DeviceInfoModelProvider
import ir.tapsell.core.tasks.UserIdRequestTask
import ir.tapsell.core.user.UserIdProvider
import ir.tapsell.core.utils.ApplicationInfoHelper
import ir.tapsell.core.utils.DeviceIdHelper
import ir.tapsell.core.utils.DeviceInfoHelper
import ir.tapsell.core.utils.GoogleServicesHelper

import okhttp3.OkHttpClient

/**
 * Each accessor calls its provider on every call, so whether callers share one instance depends on
 * that provider; DeviceInfoModelProviderFactory, for one, builds once and reuses.
 */
internal class CoreComponentImpl : CoreComponent {

    override fun applicationInfoHelper(): ApplicationInfoHelper = ApplicationInfoHelperProvider()

    override fun context(): Context = ContextProvider()

    override fun coreLifecycle(): CoreLifecycle = CoreLifecycleProvider()

    override fun deviceIdHelper(): DeviceIdHelper = DeviceIdHelperProvider()

    override fun deviceInfoHelper(): DeviceInfoHelper = DeviceInfoHelperProvider()

    override fun deviceInfoModelProvider(): DeviceInfoModelProvider = DeviceInfoModelProviderFactory()

    override fun googleServicesHelper(): GoogleServicesHelper = GoogleServicesHelperProvider()

    /**
     * The task's networkCourier is only set here, so the task must be passed through inject before
     * it uses that field.
     */
    override fun inject(task: UserIdRequestTask) {
        task.networkCourier = TertiaryAltProvider()
    }

    override fun logcatLogHandler(): LogcatHandler = LogcatLogHandlerHolder()

    override fun okhttpClient(): OkHttpClient = OkHttpClientProvider()

    override fun serviceGenerator(): ServiceGenerator = ServiceGeneratorProvider()

    override fun tapsellConfig(): CoreConfig = CoreConfigProvider()

    override fun tapsellConfigProvider(): AppDependencies = AppDependenciesProvider()

    override fun tapsellMoshi(): TapsellMoshi = TapsellMoshiProvider()

    override fun tapsellStorage(): TapsellStorage = TapsellStorageProvider()

    override fun taskScheduler(): TaskScheduler = TaskSchedulerProvider()

    override fun userIdProvider(): UserIdProvider = UserIdProviderHolder()

    /**
     * The WorkManagerInitChecker comes from TertiaryProvider, not a provider named after it.
     */
    override fun workManagerInitChecker(): WorkManagerInitChecker = TertiaryProvider()
}
