package app.devicescan

import app.work.CancelWorkTask
import org.koin.androidx.scope.RetainedScopeActivity

/**
 * Arms merged into [MultiCaseSupplier] by R8 from library internals, kept verbatim; they compile
 * only inside those libraries, and no app code builds these kinds: WorkManager's cancel-by-name
 * runnable over its internal WorkManagerImpl, database and schedulers (kind 1; M3 are work-runtime
 * classes), Koin's lazy retained scope of a RetainedScopeActivity (kind 4, its minified q7) and a
 * Compose foundation gestures field read (the else kind; androidx.compose.foundation.gestures.k).
 */
object MultiCaseSupplierLibraryArms {
    fun invoke(kind: Int, target: Any): Any? = when (kind) {
        1 -> run {
            val workManager = target as M3.N_2
            val workDatabase = workManager.c
            workDatabase.n(CancelWorkTask(workDatabase, "watchlist_widget_worker", workManager, 1))
            M3.s_2.b(workManager.b, workManager.c, workManager.e)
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
