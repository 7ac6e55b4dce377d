/*
 * Presenter for a card product page that adds card data on top of the base product load.
 * loadProduct resets the view, runs the base load, then subscribes to the card repository for
 * productId and, with CLICK_TO_PAY_V2 on, to the session store list. The active flag is only
 * stored and read here.
 */
package cards.viewmodel

import app.common.features.FeatureFlags
import app.crypto.ServiceLocator
import app.product.ProductService
import app.product.detail.ProductPresenter
import app.payments.accounts.ProductCategory
import bank.transactions.TransactionSource
import listeners.ItemsListener
import nb.common.config.FeatureFlag

internal class ProductCardsPresenter(
    productService: ProductService,
    @JvmField val cardsService: ServiceLocator,
    private val features: FeatureFlags,
    @JvmField val transactionsService: TransactionSource,
) : ProductPresenter<ItemsListener>(productService) {

    /** Whether the card page is in front; the page marks it inactive whenever it stops. */
    private var active = true

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun isActive(): Boolean = active

    /** Loads the card again; [refresh] asks the services for fresh data (pull-to-refresh). */
    fun refreshCards(refresh: Boolean) = loadProduct(refresh)

    /**
     * Loading is shown and any earlier failure hidden before the base load starts; refresh is
     * passed through unchanged.
     */
    override fun loadProduct(refresh: Boolean) {
        view().showLoading()
        view().hideFailedError()
        super.loadProduct(refresh)

        disposables.b(
            cardsService.getRepository(productId).l(
                {
                    // With CLICK_TO_PAY_V2 on, a repository value reaches the view only on
                    // refresh, as a removed item; otherwise each value goes to onItemChanged.
                    if (features.isEnabled(FeatureFlag.CLICK_TO_PAY_V2)) {
                        if (refresh) {
                            view().onItemRemoved(it)
                        }
                    } else {
                        view().onItemChanged(it)
                    }
                },
                { view().showError() })
        )

        // The session store list is requested only with the flag on and copied into a List for
        // onListLoaded.
        if (features.isEnabled(FeatureFlag.CLICK_TO_PAY_V2)) {
            disposables.b(
                cardsService.getSessionStore().B().l(
                    { view().onListLoaded(it.toList()) },
                    K8.a_2.e
                )
            )
        }
    }


    /**
     * Makes the base presenter query the CARD category.
     */
    override fun createProductQuery(): ProductCategory {
        return ProductCategory.CARD
    }

    /**
     * Base-load failures show the same error as a repository failure.
     */
    override fun onLoadFailed() {
        view().showError()
    }
}
