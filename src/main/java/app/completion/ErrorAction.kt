package app.completion

import app.wearables.presenter.WearablesPresenter
import io.reactivex.rxjava3.functions.Consumer

/** The error callback of a request, chosen by [kind]; [target] is what that kind works on. */
internal class ErrorAction(private val kind: Int, private val target: Any) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        when (kind) {
            // Confirming a wearable's verification failed: loading ends and the error is shown,
            // as when starting the verification fails.
            10 -> (target as WearablesPresenter).viewOrNull()?.let { view ->
                view.showLoading(false)
                view.showErrorMessage(error.message.orEmpty())
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
