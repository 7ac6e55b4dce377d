package retry

import io.reactivex.rxjava3.functions.Action

/**
 * Runs a scheduled retry when the delay before it completes: [target] is the retry to run (kind 1:
 * the text chat's resend of its pending messages).
 */
class RetryAction(val kind: Int, val target: Runnable) : Action {

    override fun run() {
        target.run()
    }
}
