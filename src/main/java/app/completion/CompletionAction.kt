package app.completion

import app.wearables.presenter.WearablesPresenter
import io.reactivex.rxjava3.functions.Action

/** The completion callback of a request, chosen by [kind]; [target] is what that kind works on. */
internal class CompletionAction(private val kind: Int, private val target: Any) : Action {

    override fun run() {
        when (kind) {
            // A wearable's verification was confirmed: the token list is loaded again (not from the
            // cache), so the device now shows as approved.
            1 -> (target as WearablesPresenter).initialize(true)
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
