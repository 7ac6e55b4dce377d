package scheduling

/** A unit of work.  */
abstract class QueuedTask(/** The name of this task. Used for log messages.  */
                          val name: String,
                          /** Whether this task may be canceled. */
                          val cancelable: Boolean) {
  /** The queue this task is scheduled in, or null.  */
  var queue: TaskQueue? = null

  /** The next scheduled execution time, or -1 if that time isn't decided yet.  */
  var nextExecuteNanos = -1L

  /** Runs the task once. */
  abstract fun runOnce(): Long

  /**
   * Log output shows the task by its name.
   */
  override fun toString(): String = name
}
