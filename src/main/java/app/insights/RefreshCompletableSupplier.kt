package app.insights

import I8.ThrowingSupplier
import N8.IgnoreElementCompletable

class RefreshCompletableSupplier(private val viewModel: InsightsPresenter) : ThrowingSupplier {

    override fun get(): Any {
        // Only completion matters; the refreshed value is dropped after doOnSuccess.
        return IgnoreElementCompletable(this.viewModel.insightsRepository.refresh().doOnSuccess(Ea.MergedConsumers(7, this.viewModel)))
    }
}
