package app.capture

import java.util.concurrent.Executor

/**
 * A camera session as seen by the metering-repeating check: the check runs on [executor] and
 * reads [meteringRepeatingAttached], which the session keeps up to date.
 */
class CheckedCallback(val executor: Executor) {

    /** True while the metering-repeating surface is attached to the capture session. */
    @Volatile
    var meteringRepeatingAttached = false
}
