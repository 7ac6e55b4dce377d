package app.entry

import io.reactivex.rxjava3.functions.Action
import nb.features.launcher.SplashActivity

/**
 * Completion callbacks chosen by [kind]; [target] must be of the class that kind casts to.
 */
class ResultConsumer(val kind: Int, val target: Any) : Action {

    override fun run() {
        when (kind) {
            // The start-up task has run and opened the first screen: the splash lets go of the
            // screen and closes.
            2 -> (target as SplashActivity).apply {
                proceedAfterCheck = false
                finish()
            }
            else -> throw IllegalArgumentException("Unknown result consumer $kind")
        }
    }
}
