package nb.features.platformwidget.common.authentication

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.session2.AvailabilityGate
import auth3.AuthorizationHandler
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

/** Job U1: the widget's background re-authorisation succeeds only when the app's session is active afterwards. */
@RunWith(RobolectricTestRunner::class)
class WidgetAuthRefreshWorkerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val calls = mutableListOf<Pair<String?, Boolean>>()
    private var active = true

    @After
    fun stop() = stopKoin()

    /** The device check has answered "not rooted" (AvailabilityGate keeps its answer for the process). */
    @Before
    fun deviceChecked() {
        AvailabilityGate.subject = d9.d_2.F<Boolean>().apply { onNext(false) }
    }

    /** Runs the worker as WorkManager does: built by class name from its parameters, then started. */
    private fun runWorker(): ListenableWorker.Result {
        startKoin {
            modules(module {
                single<AuthorizationHandler> {
                    object : AuthorizationHandler {
                        override suspend fun authorize(state: String?, forceRefresh: Boolean): Boolean {
                            calls += state to forceRefresh
                            return active
                        }
                    }
                }
            })
        }
        val factory = object : WorkerFactory() {
            override fun createWorker(context: Context, name: String, params: WorkerParameters): ListenableWorker? = null
        }
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, { it.run() },
            Dispatchers.Default, WorkManagerTaskExecutor { it.run() }, factory,
            { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") }
        )
        val worker = factory.createWorkerWithDefaultFallback(app, WidgetAuthRefreshWorker::class.java.name, params)!!
        return worker.startWork().get()
    }

    @Test
    fun activeSessionSucceeds() {
        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertEquals(listOf(app.packageName to false), calls)
    }

    @Test
    fun inactiveSessionFailsWithoutRetry() {
        active = false
        assertEquals(ListenableWorker.Result.failure(), runWorker())
        assertEquals(1, calls.size)
    }
}
