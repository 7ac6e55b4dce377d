/*
 * Bundles five unrelated one-argument callbacks, each casting owner and extra to the types its
 * kind expects. They fetch Tink transactions for a date range, update a grounds-of-dispute item,
 * publish a WelleZa view state to LiveData, load a dispute summary, or forward a selected Tink
 * product with its provider name. Only kind 4 returns something other than Unit.
 */
package app.savings.promo

import app.welleza.groundsofdispute.GroundsOfDisputeItem
import app.welleza.groundsofdispute.GroundsOfDisputeSummaryViewModel
import app.welleza.ui.WelleZaState
import app.coroutine.CoroutineLauncher
import app.tink.TinkRepository2
import app.tink.model.TinkTransactionQueryParams
import app.product2.TinkProduct
import app.products2.GroupedTinkData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeFormFragment

class SavingsPromoActions(
    private val kind: Int,
    private val owner: Any,
    private val extra: Any,
) : Function1<Any?, Any?> {

    // kind selects which of the bundled callbacks this instance runs
    override fun invoke(arg: Any?): Any? = when (kind) {

        4 -> {
            val repository = owner as TinkRepository2
            val params = extra as TinkTransactionQueryParams
            // arg is ignored here. The dates are sent in their toString forms, and the returned
            // call is chained with the shared PageListExtractor instance.
            repository.tinkApi.listTransactions(
                repository.productsKey,
                productId = params.productId,
                startDate = params.startDate.toString(),
                endDate = params.endDate.toString(),
            ).h(TinkRepository2.PageListExtractor.instance)
        }

        1 -> {
            // A null text reaches the view model as an empty string instead of being skipped.
            val text = (arg as CharSequence?)?.toString() ?: ""
            val vm = (owner as GroundsOfDisputeFormFragment).viewModel
            vm.updateItem((extra as GroundsOfDisputeItem).id, text)
            Unit
        }

        // Builds the view state and sets it synchronously, and LiveData's setValue must run on the
        // main thread.
        2 -> {
            val state = (extra as WelleZaState).buildViewState()
            (owner as MutableLiveData<Any?>).setValue(state)
        }

        3 -> {
            val items = arg as List<*>?
            val vm = owner as GroundsOfDisputeSummaryViewModel
            // Pending items are cleared even when no list arrives, so a null argument leaves them
            // empty without starting a load.
            vm.pendingItems.clear()
            if (items != null) {
                // Launched in viewModelScope, so the job is cancelled with the view model; extra
                // is the LiveData handed to LoadSummaryLambda.
                CoroutineLauncher.launchJob(
                    vm.viewModelScope,
                    block = GroundsOfDisputeSummaryViewModel.LoadSummaryLambda(vm, items, extra as MutableLiveData<Any?>, null)
                )
                Unit
            } else Unit
        }

        else -> {
            (owner as (TinkProduct, String) -> Any?).invoke(arg as TinkProduct, (extra as GroupedTinkData).provider.name)
            Unit
        }
    }
}
