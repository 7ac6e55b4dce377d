/*
 * Chooses one of three actions by kind and returns the result as Any. The actions are: tracking
 * and then opening the provider's manage URL, forwarding a displayable click to the loan list
 * presenter, or building a stream of similar transactions. Callers must cast the return value to
 * whatever their branch produces.
 */
package app.mellenix.ui

import androidx.compose.ui.platform.UriHandler
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.di.modules.DisputeViewModel
import app.display.Displayable
import app.pfm.data.PfmBudgetRepository
import app.pfm.data.SimilarTransactionsMapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import nb.features.mmf.view.LoanProductListOverviewFragment

class ProviderActionLambda(
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // Tracks the link action with the provider id and URL first, then opens that same
                // URL through the payload handler.
                val viewModel = target as DisputeViewModel.ProviderState
                Analytics.trackAction(
                    "card-click-to-pay-manage",
                    InteractionEvent.ComponentType.LINK,
                    "provider: ${viewModel.id}",
                    viewModel.url,
                )
                (payload as UriHandler).openUri(viewModel.url)
            }

            1 -> {
                val fragment = target as LoanProductListOverviewFragment
                fragment.presenter.onDisplayableClicked(payload as Displayable)
                // Unit is returned explicitly so this branch also yields a value for the Any
                // result.
                Unit
            }

            else -> {
                // The Observable is returned without being subscribed. The caller must subscribe
                // to start the request, which uses the repository's productsId and the payload
                // string.
                val repository = target as PfmBudgetRepository
                // The response's transactions are emitted one by one on the Android main thread.
                repository.pfmApi
                    .getSimilarTransactions(repository.productsId, payload as String)
                    .flattenAsObservable(SimilarTransactionsMapper).observeOn(AndroidSchedulers.mainThread())
            }
        }
    }
}
