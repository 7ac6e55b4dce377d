package app.accounts

import app.account.DataSource
import app.common.bus.RxBus
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductList
import app.personalization.PersonalizationSettings
import app.personalization.ProductOrder
import app.product.BaseProductPresenter
import bank.transactions.TransactionCache

/**
 * The account category's product source (the BaseProductPresenter the account module registers),
 * in the shape of its loan, savings and insurance siblings: the accounts of [accountService], the
 * saved account order, and a refresh that drops the cached accounts and their transactions.
 */
class AccountCategoryProvider(
    val accountService: DataSource,
    val transactionCache: TransactionCache,
    rxBus: RxBus,
) : BaseProductPresenter(rxBus) {

    override fun observeState(): F8.n_2<ProductList> =
        F8.Rx.single(accountService.getItem(null).firstOrError().map { ProductList(it.results) })

    override fun buildItems(settings: PersonalizationSettings): List<ProductOrder> =
        settings.result.productDisplayGroups.accounts

    override fun refresh() {
        accountService.invalidate()
        transactionCache.invalidateCategory(ProductCategory.ACCOUNT)
    }
}
