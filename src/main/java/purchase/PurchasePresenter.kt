/*
 * Loads one product by id from the repository and shows it in the status view. The status is
 * hidden when the stream ends empty or fails. viewOrNull keeps either callback from touching a
 * detached view, and destroy cancels a pending load.
 */
package purchase

import io.reactivex.rxjava3.disposables.CompositeDisposable
import accounts.widget.ProductIdMatcher
import presenter.BasePresenter
import app.bank.logo.filterProducts
import app.ui.status.StatusView
import app.tink.TinkRepository

class PurchasePresenter(val tinkService: TinkRepository) : BasePresenter<StatusView>() {

    val disposables = CompositeDisposable()

    override fun destroy() {
        disposables.dispose()
    }

    /**
     * Only the first matching product is shown. A stream that completes without one ends in
     * hideStatus.
     */
    fun loadProduct(productId: String) {
        disposables.add(
            tinkService.filterProducts(ProductIdMatcher(productId, 1))
                .firstOrError()
                .subscribe(
                    { product ->
                        viewOrNull()?.showStatus(product)
                    },
                    {
                        viewOrNull()?.hideStatus()
                    }
                )
        )
    }

}
