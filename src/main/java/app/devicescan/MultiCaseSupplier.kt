package app.devicescan

import android.os.Build
import app.bridge2.ServiceComponents
import app.coroutine.ExecutorDispatcher
import app.scope.ReleasableScope
import app.work.CancelWorkTask
import java.util.concurrent.Executors
import org.koin.androidx.scope.RetainedScopeActivity
import accessibility.service.CallStateCollector

/**
 * Supplier that returns one of several values selected by [kind].
 */
class MultiCaseSupplier(private val kind: Int, private val target: Any) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> run {
            // callStateForSubscription exists only from API 31, so older releases read the plain
            // callState.
            val sdk = Build.VERSION.SDK_INT
            val collector = target as CallStateCollector
            if (sdk >= 31) (collector.bridge as ServiceComponents).deviceContext.telephonyManager().callStateForSubscription else (collector.bridge as ServiceComponents).deviceContext.telephonyManager().callState
        }
        1 -> run {
            val workManager = target as M3.N_2
            val workDatabase = workManager.c
            workDatabase.n(CancelWorkTask(workDatabase, "watchlist_widget_worker", workManager, 1))
            M3.s_2.b(workManager.b, workManager.c, workManager.e)
            Unit
        }
        2 -> run {
            // A floor of 4 guarantees at least 2 threads; 2 cores give 2 threads, and 8 cores give
            // 4.
            var processors = Runtime.getRuntime().availableProcessors()
            if (processors <= 4) processors = 4
            ExecutorDispatcher(Executors.newFixedThreadPool(processors / 2))
        }
        3 -> run {
            val scope = target as ReleasableScope
            scope.release()
            // Returns Unit so this case yields no value.
            Unit
        }
        4 -> run {
            val activity = target as RetainedScopeActivity
            activity.q7()
        }
        else -> run {
            val gestures = target as androidx.compose.foundation.gestures.k
            gestures.n
        }
    }
}
