/*
 * Implements CoreComponent by delegating each accessor to a provider, usually through its get(),
 * so every call resolves its service at that moment instead of reading a stored field. The class
 * holds no state of its own, and whether callers share instances depends on the providers it
 * calls. inject fills a UserIdRequestTask's networkCourier field instead of returning a value.
 */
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

internal class CoreComponentImpl : CoreComponent {

    override fun applicationInfoHelper(): ApplicationInfoHelper = ApplicationInfoHelperProvider.get()

    override fun context(): Context = ContextProvider.get()

    override fun coreLifecycle(): CoreLifecycle = CoreLifecycleProvider.get()

    override fun deviceIdHelper(): DeviceIdHelper = DeviceIdHelperProvider.get()

    override fun deviceInfoHelper(): DeviceInfoHelper = DeviceInfoHelperProvider.get()

    /**
     * Calls the singleton object's invoke, so every call returns the same DeviceInfoModelProvider,
     * which is built on first use.
     */
    override fun deviceInfoModelProvider(): DeviceInfoModelProvider = DeviceInfoModelProviderFactory()

    override fun googleServicesHelper(): GoogleServicesHelper = GoogleServicesHelperProvider.get()

    override fun inject(task: UserIdRequestTask) {
        // The courier is assigned to a property, not passed to a constructor, so a task must go
        // through inject before it reads networkCourier.
        task.networkCourier = NetworkCourierProvider.get()
    }

    override fun logcatLogHandler(): LogcatHandler = LogcatLogHandlerHolder.get()

    override fun okhttpClient(): OkHttpClient = OkHttpClientProvider().get()

    override fun serviceGenerator(): ServiceGenerator = ServiceGeneratorProvider.get()

    override fun tapsellConfig(): CoreConfig = CoreConfigProvider()

    override fun tapsellConfigProvider(): AppDependencies = AppDependenciesProvider()

    override fun tapsellMoshi(): TapsellMoshi = TapsellMoshiProvider.get()

    override fun tapsellStorage(): TapsellStorage = TapsellStorageProvider.get()

    override fun taskScheduler(): TaskScheduler = TaskSchedulerProvider()

    override fun userIdProvider(): UserIdProvider = UserIdProviderHolder()

    /**
     * The WorkManagerInitState comes from WorkManagerInitStateProvider, not a provider named after it.
     */
    override fun workManagerInitChecker(): WorkManagerInitState = WorkManagerInitStateProvider.get()
}
