// Members of app.actions2.CallbackAdapter merged in by R8 from library internals, moved out verbatim because they
// compile only inside their libraries: androidx.sqlite's open-helper factory for databases in the no-backup directory
// (as WorkManager uses it), Firebase Crashlytics' task continuation releasing a CountDownLatch, and compose runtime's
// apply-observer removal (kind 7, SnapshotObservers). CallbackAdapter implemented DatabaseOpenHelper.HelperFactory and
// TaskContinuation for them; no app code builds these kinds.
package app.actions2

import android.content.Context
import app.database.DatabaseOpenHelper
import app.database.PlatformDatabaseOpenHelper
import app.pending.PendingTask
import app.runtime.SnapshotObservers
import app.tasks.TaskContinuation
import com.google.firebase.crashlytics.internal.common.Utils
import java.util.concurrent.CountDownLatch

class CallbackAdapterLibraryArms(kind: Int, target: Any) :
    DatabaseOpenHelper.HelperFactory, TaskContinuation {

    val target: Any

    val kind: Int

    init{this.kind = kind
        this.target = target}

    /**
     * removeListener casts target to Function2, so it only works on adapters built through this
     * constructor.
     */
    constructor(function: Function2<*, *, *>) : this(7, function)

    // Databases are always opened in the no-backup directory.
    override fun create(configuration: DatabaseOpenHelper.HelperConfig): DatabaseOpenHelper {
        // This factory requires a Context as target.
        val context = target as Context
        val callback = configuration.callback
            ?: throw IllegalArgumentException("Must set a callback to create the configuration.")
        val name = configuration.name
        // An empty name is rejected as well as a null one.
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        DatabaseOpenHelper.HelperConfig(context, name, callback, true, true)
        return PlatformDatabaseOpenHelper(context, name, callback, true, true)
    }

    /**
     * Requires target to be a CountDownLatch.
     */
    override fun then(task: PendingTask): Any? = Utils.a(target as CountDownLatch, task)

    fun removeListener() {
        val observer = target as Function2<*, *, *>
        // The list is read, changed and reassigned under SnapshotObservers.lock. Without the lock,
        // concurrent removals could overwrite each other.
        synchronized(SnapshotObservers.lock) {
            SnapshotObservers.applyObservers = SnapshotObservers.applyObservers - observer
        }
    }
}
