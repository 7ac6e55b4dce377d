package app.bridge2

import android.net.TrafficStats
import app.security.UncaughtHandler

/**
 * Application thread named after its task type; tags its network traffic for TrafficStats.
 */
open class NamedThread(taskType: TaskType, task: (() -> Unit)?) : Thread(if (task == null) null else Runnable(task)) {
    init {
        // The thread is named after the task type enum constant.
        name = taskType.name
        val handler = UncaughtHandler()
        uncaughtExceptionHandler = handler
    }

    override fun run() {
        // The stats tag is per thread, so it is set in run() on the running thread, not in the
        // constructor.
        TrafficStats.setThreadStatsTag(0x44c3abdd)
        super.run()
    }

}
