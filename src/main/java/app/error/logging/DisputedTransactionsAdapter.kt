/*
 * Feeds the disputed-transactions list through the shared transaction list presenter and replaces
 * its data source when disputes are enabled for the product. In that case pages are fetched from
 * the dispute repository with the key returned by the previous response, which is kept in
 * responseCount. Each entry is wrapped as a card transaction row before the normal mapping;
 * otherwise every fetch is delegated to the base class. Before display, first and later pages are
 * filtered to a fixed set of item types, and the first page gets a section header chosen from the
 * view model's current destination.
 */
package app.error.logging

import adapter.KeyedSingleDetail
import app.welleza.WelleZaTransactionsResponse
import app.welleza.ui.DisputeFlowViewModel2
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.dispute.isDisputeEnabled
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductSubCategory
import app.product.ProductService
import app.remoteconfig.RemoteConfigManager
import app.transactions5.TransactionListPresenter
import app.transactions4.CardTransactionRow
import app.transactions4.Transaction2
import app.transactions4.TransactionWithCategory
import app.ui.accounts.DataSource
import app.ui.accounts.EmptyStateItem
import bank.transactions.TransactionSource
import card.dispute.api.WelleZaRepository
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import nb.features.welleza.R as WelleZaR
import identity.SectionHeaderItem
import identity.SectionInfoItem
import kotlin.reflect.KClass

class DisputedTransactionsAdapter(
    v: AppVariant,
    f: FeatureFlags,
    private val remoteConfigManager: RemoteConfigManager,
    prods: ProductService,
    tls: TransactionSource,
    private val welleZaService: WelleZaRepository,
    rxBus: RxBus,
    private val disputedTransactionsViewModel: DisputeFlowViewModel2
) : TransactionListPresenter(v, f, prods, tls, rxBus, null) {

    /**
     * Key for the next dispute page. It is null before the first response and after resetPaging,
     * and afterwards holds the nextPageKey of the latest response.
     */
    private var responseCount: Int? = null

    override fun isPageFull(numberOfItems: Int): Boolean {
        // With disputes enabled the base item-count rule is ignored: the page counts as full once
        // the last response returned a non-null next page key.
        return if (isDisputeEnabled(features, remoteConfigManager, productId, productSubCategory)) {
            responseCount != null
        } else {
            super.isPageFull(numberOfItems)
        }
    }

    override fun resetPaging() {
        // Clearing the key after the base reset makes the next fetch send a null key, as the first
        // fetch did.
        super.resetPaging()
        responseCount = null
    }

    override fun showTransactions(transactions: List<Any>, isEmpty: Boolean) {
        val items = transactions.filterSupportedItemClasses().toMutableList()

        // An empty filtered list gets no header, so it reaches the base class unchanged.
        items.takeIf { it.isNotEmpty() }?.apply {
            val stringRes = if (disputedTransactionsViewModel.currentDestination.value != WelleZaR.id.lastOwnTransactionsListFragment) {
                R.string.Cards_Household_Dispute_SelectTransactions
            } else
                R.string.Cards_Household_Dispute_Summary_Last_Recognized_Transaction_Header

            // Index 0 puts the header above the rows. The info item is only added on the
            // last-own-transactions screen and goes at index 1, just under the header.
            add(0, SectionHeaderItem(stringRes))

            val stringResHelperText = if (disputedTransactionsViewModel.currentDestination.value != WelleZaR.id.lastOwnTransactionsListFragment) {
                null
            } else
                R.string.Cards_Household_Dispute_Summary_Last_Recognized_Transaction_Information

            stringResHelperText?.apply {
                add(1, SectionInfoItem(this))
            }
        }

        super.showTransactions(items, isEmpty)
    }

    override fun showMoreTransactions(transactions: List<Any>, isEmpty: Boolean) {
        // Later pages are filtered but get no header, so only the first page carries one.
        super.showMoreTransactions(transactions.filterSupportedItemClasses(), isEmpty)
    }

    override fun buildTransactionsObservable(
        runFinance: Boolean,
        productId: String,
        productCategory: ProductCategory,
        productSubCategory: ProductSubCategory,
        page: Int,
        productCode: String
    ): io.reactivex.rxjava3.core.Observable<Any> {

        if (isDisputeEnabled(features, remoteConfigManager, productId, productSubCategory)) {
            // rxSingle runs the suspending repository call, so responseCount is read when the
            // Single is subscribed, not when it is built.
            val transactionsSingle = kotlinx.coroutines.rx3.rxSingle { welleZaService.getTransactions(productId, responseCount) }
            return Q8.i_2<Any, WelleZaTransactionsResponse>(transactionsSingle) {
                // The key is stored before mapping so that isPageFull and the next request see
                // this response's key.
                responseCount = it.nextPageKey
                // The card API's disputed entries are listed as card transaction rows.
                val transactions = it.transactions.map { entry -> CardTransactionRow(entry) }
                val transactionsObservable = io.reactivex.rxjava3.core.Observable.fromIterable<Transaction2>(transactions)
                TransactionListPresenter.findLastDate(transactions)
                // The row count and page == 0, which marks the first page, are passed through to
                // the base mapping.
                mapTransactions(
                    transactionsObservable,
                    R8.t_2.a,
                    null,
                    null,
                    transactions.size,
                    page == 0
                )
            }
        }

        return super.buildTransactionsObservable(
            runFinance,
            productId,
            productCategory,
            productSubCategory,
            page,
            productCode
        )
    }

    private fun List<Any>.filterSupportedItemClasses(): List<Any> {
        // For example, [a String, a TransactionWithCategory, 5] keeps the TransactionWithCategory
        // and the boxed Int 5.
        return filter { it.matchesAnyType(supportedItemTypes) }
    }

    private fun Any.matchesAnyType(types: Set<KClass<*>>): Boolean {
        types.forEach {
            // isInstance also matches subclasses, so any subtype of a listed class is kept.
            if (it.isInstance(this)) {
                return true
            }
        }

        return false
    }

    private companion object {
        private val supportedItemTypes = setOf(
            KeyedSingleDetail::class,
            TransactionWithCategory::class,
            EmptyStateItem::class,
            DataSource::class,
            @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN") java.lang.Integer::class
        )
    }
}
