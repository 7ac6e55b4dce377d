package app.insights

import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Supplier
import N8.IgnoreElementCompletable

class RefreshCompletableSupplier(private val viewModel: InsightsPresenter) : Supplier<CompletableSource> {

    override fun get(): CompletableSource {
        // Only completion matters; the refreshed categories are kept on the presenter, which
        // names the summaries with them.
        return IgnoreElementCompletable(this.viewModel.insightsRepository.refresh().doOnSuccess { categories -> this.viewModel.transactionCategories = categories })
    }
}
