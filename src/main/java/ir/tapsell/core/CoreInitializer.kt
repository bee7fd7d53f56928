/*
 * Sets up the core module in two phases, and preInitialize must run before postInitialize because
 * the latter reads the lateinit coreComponent. preInitialize sets the context and interceptor
 * holders, builds and registers the component, and installs the crash handler. postInitialize adds
 * logcat logging, queues a delayed WorkManager init check, collects Google services and installer
 * info, and captures the user id. It then wires config fetching: periodic scheduling or
 * cancellation, user id and config update handlers, and one immediate one-time fetch.
 */
package ir.tapsell.core

import android.content.Context

import ir.tapsell.core.di.CoreComponent
import ir.tapsell.core.gdpr.PrivacySettingsProvider
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.init.TapsellComponentInitializer
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.tasks.ConfigFetchTask

/**
 * [TapsellComponentInitializer] for Core module.
 */
internal class CoreInitializer : TapsellComponentInitializer() {

    /**
     * Assigned only in preInitialize; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var coreComponent: CoreComponentImpl

    override fun preInitialize(context: Context) {
        SdkStateHolder.instance = AppContextHolder(context)
        NetworkInterceptorsHolder.instance = NetworkInterceptors()
        coreComponent = CoreComponentImpl()
        TapsellCrashHandler.install()
        TapsellInternals.registerComponent(
            name = "Core",
            componentClass = CoreComponent::class.java,
            component = coreComponent,
        )
    }

    override fun postInitialize(context: Context) {
        Tlog.addHandler(coreComponent.logcatLogHandler())

        coreComponent.workManagerInitChecker().also {
            cpuExecutor(
                delay = WorkManagerInitState.RETRY_DELAY,
                WorkManagerInitAction(it)
            )
        }

        coreComponent.googleServicesHelper().fetchInfo()
        // A null installer package name becomes an empty string before it is registered.
        PrivacySettingsProvider.registerInstallationSource(coreComponent.applicationInfoHelper().getInstallerPackageName().orEmpty())

        UserIdProviderHolder.get().captureUserId()

        AppDependenciesProvider.get().apply {
            if (tapsellConfig.configUpdateEnabled) {
                taskScheduler.schedulePeriodicTask(
                    options = ConfigFetchTask.PeriodicConfigFetchOptions(
                        interval = tapsellConfig.configUpdateInterval,
                    )
                )
            } else {
                // With periodic updates off, any periodic fetch left scheduled under this id is
                // cancelled so it stops running.
                taskScheduler.cancelTask(ConfigFetchTask.CONFIG_UPDATE_TASK_ID)
            }

            coreLifecycle.waitForUserIdAvailability(
                UserIdChangeHandler(this)
            )

            tapsellConfig.onConfigUpdate(
                ConfigCaptureScheduler(this)
            )

            taskScheduler.scheduleTask(ConfigFetchTask.OneTimeConfigFetchOptions)
        }
    }
}
