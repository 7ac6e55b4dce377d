// Arm 3 of app.ui.callbacks.ActionInvoker, merged in by R8 from WorkManager's internals (enqueueing a
// WorkContinuation: the cycle check, the database transaction and the scheduling pass; M3/V3 are work-runtime
// classes), moved out verbatim because it compiles only inside that library. No app code builds ActionInvoker kind 3.
package app.ui.callbacks

import androidx.work.impl.WorkDatabase

/** ActionInvoker kind 3, with [target] the hub's target. */
fun actionInvokerKind3(target: Any?): Any? {
    // Cycle detection runs before the transaction starts, so a cyclic continuation
    // throws without writing anything to the database.
    val workContinuation = target as M3.y_2
    V3.a_2.a
    val mIds = HashSet<String>()
    mIds.addAll(workContinuation.e)
    val prerequisiteIds = M3.y_2.h0(workContinuation)
    // The continuation has a cycle when one of its ids is also one of its prerequisites.
    var cycle = false
    for (id in mIds) {
        if (prerequisiteIds.contains(id)) {
            cycle = true
            break
        }
    }
    if (!cycle) {
        mIds.removeAll(workContinuation.e)
    }
    // The exception carries the continuation's string form, so the failing
    // continuation can be identified from the message.
    if (cycle)
        throw IllegalStateException("WorkContinuation has cycles ($workContinuation)")
    val workManagerImpl = workContinuation.a
    val database: WorkDatabase = workManagerImpl.c
    // Stores the work in one transaction and schedules it afterwards when needed.
    database.beginTransaction()
    // The transaction is ended in finally, so an exception from either call still ends
    // it. If setTransactionSuccessful was not reached, the changes are rolled back.
    val success = try {
        V3.b_2.a(database, workManagerImpl.b, workContinuation)
        // This result is taken inside the transaction but used only after
        // endTransaction.
        val added = V3.a_2.a(workContinuation)
        database.setTransactionSuccessful()
        added
    } finally {
        database.endTransaction()
    }
    // Scheduling runs only once the transaction has ended, and only when the call
    // above returned true.
    if (success) {
        M3.s_2.b(workManagerImpl.b, workManagerImpl.c, workManagerImpl.e)
    }
    return Unit
}
