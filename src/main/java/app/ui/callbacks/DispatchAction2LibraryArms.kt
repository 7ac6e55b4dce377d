// An arm of app.ui.callbacks.DispatchAction2 that R8 merged in from WorkManager's internals (the force-stop pass
// that cancels the app's JobScheduler jobs and reschedules the pending work: M3/P3 are work-runtime classes), moved out
// verbatim because it compiles only inside that library. No app code builds DispatchAction2 kind 7.
package app.ui.callbacks

import android.app.job.JobScheduler
import android.content.Context
import android.os.Build

/** DispatchAction2 kind 7, with [target] the hub's target. */
fun dispatchAction2Kind7(target: Any?): Any? {
    // Cancels all scheduled jobs and reschedules the pending work.
    val job = target as M3.N_2
    val sdk = Build.VERSION.SDK_INT
    val context: Context = job.a
    // The extra cancellation runs only on API 34 and above. The scheduler pass below
    // runs on every level.
    if (sdk >= 34) {
        P3.a_2.b(context).cancelAll()
    }
    val scheduler = context.getSystemService("jobscheduler") as JobScheduler
    val pending = P3.e_2.c(context, scheduler)
    // A null or empty pending list skips the per-job cancel.
    if (!(pending == null || pending.isEmpty())) {
        for (info in pending) {
            P3.e_2.a(scheduler, info.id)
        }
    }
    val db = job.c
    db.v().m()
    M3.s_2.b(job.b, db, job.e)
    return Unit
}
