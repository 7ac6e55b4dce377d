package nb.features.platformwidget.common.authentication

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.session2.AvailabilityGate
import com.cydalia.nb.NbApplicationNdhmfi
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

/**
 * The widget's background re-authorisation fails, without a retry, when the widget can't be signed in: its
 * authorisation (auth3.AuthorizationHandlerImpl) signs in only on the test product line, and this build is the production one.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetAuthRefreshWorkerTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = stopKoin()

    /** The device check has answered "not rooted" (AvailabilityGate keeps its answer for the process). */
    @Before
    fun deviceChecked() {
        AvailabilityGate.subject = d9.d_2.F<Boolean>().apply { onNext(false) }
    }

    @Test
    fun productionBuildFailsWithoutRetry() {
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        // As WorkManager runs it: built by class name from its parameters, then started.
        val factory = object : WorkerFactory() {
            override fun createWorker(context: Context, name: String, params: WorkerParameters): ListenableWorker? = null
        }
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, { it.run() },
            Dispatchers.Default, WorkManagerTaskExecutor { it.run() }, factory,
            { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") }
        )
        val worker = factory.createWorkerWithDefaultFallback(app, WidgetAuthRefreshWorker::class.java.name, params)!!
        assertEquals(ListenableWorker.Result.failure(), worker.startWork().get())
    }
}
