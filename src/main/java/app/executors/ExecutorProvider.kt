package app.executors

import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.Executor

/** The executors that callbacks of futures run on. */
object ExecutorProvider {

    /** An executor that runs each task at once on the thread that hands it over; Guava's. */
    @JvmStatic
    fun directExecutor(): Executor = MoreExecutors.directExecutor()
}
