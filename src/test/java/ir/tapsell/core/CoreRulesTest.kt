/*
 * Exercises core SDK pieces directly on a Robolectric application: CoreConfig defaults and
 * persistence, TapsellStorage values, lists and maps, TaskScheduler's use of WorkManager unique
 * work, and Moshi round-tripping of DeviceInfoModel. Persistence checks write through one
 * TapsellStorage and read through a second one built on the same context. A value counts as kept
 * only if it outlives the object that wrote it.
 */
package ir.tapsell.core

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.squareup.moshi.JsonDataException
import ir.tapsell.core.internal.AppStatus
import ir.tapsell.core.internal.CoreConfig
import ir.tapsell.core.internal.CoreLifecycle
import ir.tapsell.core.internal.TapsellStorage
import ir.tapsell.core.internal.log.LogLevel
import ir.tapsell.core.internal.task.TaskScheduler
import ir.tapsell.core.moshi.TapsellMoshi
import ir.tapsell.core.network.model.DeviceInfoModel
import ir.tapsell.core.network.model.UserIdRequest
import ir.tapsell.core.tasks.ConfigFetchTask
import ir.tapsell.core.utils.common.days
import ir.tapsell.core.utils.common.hours
import ir.tapsell.core.utils.common.millis
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val moshi = TapsellMoshi()
    /**
     * Builds a new instance on every call rather than caching one.
     */
    private fun storage() = TapsellStorage(context, moshi)

    @Test
    fun configValuesFallBackToDefaultsAndPersist() {
        val config = CoreConfig(moshi, storage())
        assertEquals(AppStatus.ACTIVE, config.appStatus)
        assertEquals(LogLevel.INFO, config.logcatLogLevel)
        assertEquals(days(1), config.configUpdateInterval)
        assertEquals(false, config.configUpdateEnabled)
        assertEquals("https://sdk.example/", config.apiBaseUrl)

        // A fetched config carries numbers as JSON; intervals are milliseconds.
        val fetched = moshi.adapter<Map<String, Any>>(Map::class.java)
            .fromJson("""{"appStatus":"IN_ACTIVE","logcatLogLevel":"WARN","configUpdateInterval":3600000,"configUpdateEnabled":true}""")!!
        // updateConfig stores the values, and the CoreConfig built below reads them back. The
        // 3600000 ms interval returns as hours(1), and the strings return as enum values.
        config.updateConfig(fetched)

        val reread = CoreConfig(moshi, storage())
        assertEquals(AppStatus.IN_ACTIVE, reread.appStatus)
        assertEquals(LogLevel.WARN, reread.logcatLogLevel)
        assertEquals(hours(1), reread.configUpdateInterval)
        assertEquals(true, reread.configUpdateEnabled)
    }

    @Test
    fun storedValuesListsAndMapsOutliveTheirStorage() {
        val first = storage()
        // Delegated property: reads and writes of number go to storage under "number", and read -1
        // until a value is stored.
        var number by first.storedInt("number", -1)
        assertEquals(-1, number)
        number = 7
        first.storedString("name", "").set("x")
        // Adding a, adding b and removing a leaves only b, which the second storage reads back.
        first.createStoredList("list", String::class.java).apply { add("a"); add("b"); remove("a") }
        // Passing millis(-1) as the third argument keeps "gone" out of toMap, both here and after
        // rereading through another storage.
        val map = first.createStoredMap("map", Long::class.javaObjectType).apply { put("k", 1L); put("gone", 2L, millis(-1)) }
        assertEquals(mapOf("k" to 1L), map.toMap())

        val second = storage()
        assertEquals(7, second.storedInt("number", -1).get())
        assertEquals("x", second.storedString("name", "").get())
        assertEquals(listOf("b"), second.createStoredList("list", String::class.java).toList())
        assertEquals(mapOf("k" to 1L), second.createStoredMap("map", Long::class.javaObjectType).toMap())
    }

    @Test
    fun tasksRunAsUniqueWorkWithTheirPolicies() {
        // The test WorkManager must exist before the scheduler enqueues anything.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val lifecycle = CoreLifecycle()
        val scheduler = TaskScheduler(context, lifecycle, storage())
        val work = WorkManager.getInstance(context)
        fun infos(name: String) = work.getWorkInfosForUniqueWork(name).get()

        // Scheduling before workManagerInitialized enqueues nothing. Once the lifecycle reports
        // WorkManager ready, the pending task is enqueued as unique work.
        scheduler.scheduleTask(ConfigFetchTask.OneTimeConfigFetchOptions)
        assertEquals(0, infos("tapsell_one_time_config_fetch_task").size)
        lifecycle.workManagerInitialized()
        val first = infos("tapsell_one_time_config_fetch_task").single()
        // REPLACE: a second schedule takes the place of the first.
        scheduler.scheduleTask(ConfigFetchTask.OneTimeConfigFetchOptions)
        // A new work id shows that the first request was replaced rather than kept.
        assertNotEquals(first.id, infos("tapsell_one_time_config_fetch_task").single().id)

        // KEEP: the same interval leaves the periodic work as it was; a new interval updates it.
        scheduler.schedulePeriodicTask(ConfigFetchTask.PeriodicConfigFetchOptions(days(1)))
        val periodic = infos("tapsell_config_fetch_task").single()
        scheduler.schedulePeriodicTask(ConfigFetchTask.PeriodicConfigFetchOptions(days(1)))
        assertEquals(periodic.id, infos("tapsell_config_fetch_task").single().id)
        // KEEP is the policy for this options object, yet the days(2) schedule below still changes
        // repeatIntervalMillis. So an interval change reaches the stored periodic work.
        assertEquals(ExistingPeriodicWorkPolicy.KEEP, ConfigFetchTask.PeriodicConfigFetchOptions(days(1)).existingWorkPolicy())
        scheduler.schedulePeriodicTask(ConfigFetchTask.PeriodicConfigFetchOptions(days(2)))
        assertEquals(days(2).toMillis(), infos("tapsell_config_fetch_task").single().periodicityInfo!!.repeatIntervalMillis)

        // Cancelling by unique name leaves the periodic work in state CANCELLED.
        scheduler.cancelTask("tapsell_config_fetch_task")
        assertEquals(WorkInfo.State.CANCELLED, infos("tapsell_config_fetch_task").single().state)
    }

    @Test
    fun deviceInfoModelJson() {
        // Every constructor parameter is given positionally, and the round trip compares whole
        // objects, so any field lost in serialization breaks the equality.
        val device = DeviceInfoModel("android", 35, "Unknown", null, null, null, 10, "2.0.1", "p", null, null, "English",
            null, null, null, null, null, null, null, 2, 1080, 1920, 420, null, null, null, null, "arm64", null, null, 1)
        val json = moshi.adapter(UserIdRequest::class.java).toJson(UserIdRequest(device))
        assertEquals(device, moshi.adapter(UserIdRequest::class.java).fromJson(json)!!.deviceInfo)
        // JSON with only deviceOs must throw JsonDataException; reaching the throw means a
        // required field was accepted as missing.
        try {
            moshi.adapter(DeviceInfoModel::class.java).fromJson("""{"deviceOs":"android"}""")
            throw AssertionError("a required field is missing")
        } catch (expected: JsonDataException) {
        }
    }
}
