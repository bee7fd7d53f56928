/*
 * Dependency-injection component that extends TapsellModuleComponent and exposes the core's
 * dependencies. Each no-argument method hands out one dependency, such as the context, storage,
 * Moshi, the HTTP client, the task scheduler, user-id provider and helper objects. The single void
 * method instead takes a UserIdRequestTask the caller has already built.
 */
package ir.tapsell.core.di;

import android.content.Context;

import ir.tapsell.core.AppDependencies;
import ir.tapsell.core.LogcatHandler;
import ir.tapsell.core.WorkManagerInitState;
import ir.tapsell.core.internal.CoreConfig;
import ir.tapsell.core.internal.CoreLifecycle;
import ir.tapsell.core.internal.TapsellStorage;
import ir.tapsell.core.internal.init.TapsellModuleComponent;
import ir.tapsell.core.internal.task.TaskScheduler;
import ir.tapsell.core.moshi.TapsellMoshi;
import ir.tapsell.core.network.ServiceGenerator;
import ir.tapsell.core.network.model.DeviceInfoModelProvider;
import ir.tapsell.core.tasks.UserIdRequestTask;
import ir.tapsell.core.user.UserIdProvider;
import ir.tapsell.core.utils.ApplicationInfoHelper;
import ir.tapsell.core.utils.DeviceIdHelper;
import ir.tapsell.core.utils.DeviceInfoHelper;
import ir.tapsell.core.utils.GoogleServicesHelper;

import okhttp3.OkHttpClient;

public interface CoreComponent extends TapsellModuleComponent {
    ApplicationInfoHelper applicationInfoHelper();

    Context context();

    CoreLifecycle coreLifecycle();

    DeviceIdHelper deviceIdHelper();

    DeviceInfoHelper deviceInfoHelper();

    DeviceInfoModelProvider deviceInfoModelProvider();

    GoogleServicesHelper googleServicesHelper();

    /**
     * This member takes an existing task rather than returning a dependency, so the dependencies
     * are supplied to that task instead of handed out.
     */
    void inject(UserIdRequestTask userIdRequestTask);

    LogcatHandler logcatLogHandler();

    OkHttpClient okhttpClient();

    ServiceGenerator serviceGenerator();

    /**
     * The method names here and below differ from their return types: tapsellConfig gives
     * CoreConfig, and tapsellConfigProvider gives AppDependencies.
     */
    CoreConfig tapsellConfig();

    AppDependencies tapsellConfigProvider();

    TapsellMoshi tapsellMoshi();

    TapsellStorage tapsellStorage();

    TaskScheduler taskScheduler();

    UserIdProvider userIdProvider();

    WorkManagerInitState workManagerInitChecker();
}
