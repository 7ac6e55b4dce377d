/*
 * Builds the detail rows for one transaction. The presenter looks up the transaction's category
 * and the product matching productId through TinkRepository, pairs the two results, and turns them
 * and the transaction's own fields into a mixed list of category, section-title and detail rows.
 * The sign of the amount decides whether the own account appears under From or under To. Loading
 * is switched on first and switched off on every exit path: success, failure or missing input.
 */
package app.dispute.ui

import adapter.KeyedSingleDetail
import adapter.PresentedDetail
import app.base.BasePresenter
import Fl.CategoryViewData
import app.tink.TinkRepository
import Np.TransactionCategoryMapper
import app.tink.model.TinkTransaction
import app.transactions3.TransactionDetailsView
import app.ui.accounts.IconTextItem
import java.math.BigDecimal
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import nb.features.products_common.R as ProductsCommonResources
import app.bank.logo.filterProducts
import dates.formatDateRange
import finance.product.ProductRules

/**
 * variant is read only by ProductRules.isAccountValid, so it decides whether account numbers get a
 * copy icon.
 */
class TransactionDetailsPresenter(
    private val tinkService: TinkRepository,
    val variant: AppVariant
) : BasePresenter<TransactionDetailsView>() {

    /**
     * Shared by loadTransactionDetails, which hands it each request's handle, and by destroy().
     */
    private val disposables = G8.a_2()

    override fun destroy() {
        disposables.e()
    }

    /**
     * No request starts unless both arguments are non-null; otherwise the view gets showError()
     * and loading is cleared at once.
     */
    fun loadTransactionDetails(transaction: TinkTransaction?, productId: String?) {
        view.showLoading(true)
        if (transaction != null && productId != null) {
            // The lambdas take the category list and keep the category whose id equals the
            // transaction's categoryIdKey, so result.first below is that one category.
            val categoriesRequest =
                tinkService.getInvestmentsObservable()
                    .h { it.transactionCategories }
                    .k { it.id == transaction.categoryIdKey }
                    .m()

            val accountsRequest =
                tinkService.filterProducts { it.id == productId }.firstOrError()

            // The pairing lambda puts the category first and the matched product second, which is
            // why the success callback reads its icon and names from result.first and its iban and
            // rawNumber from result.second.
            val disposable = F8.n_2.t(categoriesRequest, accountsRequest,
                I8.c_2 { category, products ->
                    Pair(category, products)
                })
                .l({ result ->
                    val items = ArrayList<Any?>()
                    // The comparison uses compareTo, so scale does not matter: 12.50 is incoming,
                    // while 0.00 and -12.50 both count as outgoing.
                    val isIncoming = transaction.amount > BigDecimal.ZERO
                    items.add(
                        CategoryViewData(
                            categoryIcon = TransactionCategoryMapper.getCategoryIcon(result.first.code),
                            categoryName = result.first.primaryName,
                            categorySubName = result.first.secondaryName,
                            categoryId = "",
                            selected = false
                        )
                    )
                    // For outgoing money the From section shows the own IBAN and number and the To
                    // section shows the description; incoming money reverses this.
                    items.add(KeyedSingleDetail(R.string.Transactions_From_Title))
                    if (isIncoming) {
                        items.add(PresentedDetail(R.string.G_Name, transaction.description))
                    } else {
                        val ownIban = result.second.iban
                        items.add(PresentedDetail(R.string.G_Name, ownIban))
                        val isCopyableAccount =
                            ProductRules.isAccountValid(result.second.rawNumber, variant)
                        // A number that passes isAccountValid becomes an IconTextItem with the
                        // copy drawable, otherwise a plain PresentedDetail; the To branch repeats
                        // the same choice.
                        if (isCopyableAccount) {
                            items.add(
                                IconTextItem(
                                    R.string.G_AccountNumber,
                                    ProductsCommonResources.drawable.copy,
                                    result.second.rawNumber,
                                    null
                                )
                            )
                        } else {
                            items.add(
                                PresentedDetail(
                                    R.string.G_AccountNumber,
                                    result.second.rawNumber
                                )
                            )
                        }
                    }
                    items.add(KeyedSingleDetail(R.string.Transactions_To_Title))
                    if (isIncoming) {
                        val ownIban = result.second.iban
                        items.add(PresentedDetail(R.string.G_Name, ownIban))
                        val isCopyableAccount =
                            ProductRules.isAccountValid(result.second.rawNumber, variant)
                        if (isCopyableAccount) {
                            items.add(
                                IconTextItem(
                                    R.string.G_AccountNumber,
                                    ProductsCommonResources.drawable.copy,
                                    result.second.rawNumber,
                                    null
                                )
                            )
                        } else {
                            items.add(
                                PresentedDetail(
                                    R.string.G_AccountNumber,
                                    result.second.rawNumber
                                )
                            )
                        }
                    } else {
                        items.add(PresentedDetail(R.string.G_Name, transaction.description))
                    }
                    items.add(KeyedSingleDetail(R.string.Transactions_Details_Title))
                    // Upcoming transactions show the Reserved string instead of their type;
                    // otherwise the type name is lowercased, so CARD shows as card.
                    if (transaction.upcoming) {
                        items.add(PresentedDetail(R.string.G_TransactionType, R.string.G_Reserved))
                    } else {
                        items.add(
                            PresentedDetail(
                                R.string.G_TransactionType,
                                transaction.transactionType.name.lowercase()
                            )
                        )
                    }
                    // The transaction date is passed as both ends of the range, and the same text
                    // is reused in the header.
                    items.add(
                        PresentedDetail(
                            R.string.G_TransactionDate,
                            transaction.transactionDate.formatDateRange(transaction.transactionDate)
                        )
                    )
                    view.showDetails(items)

                    view.showHeader(
                        transaction.description,
                        transaction.amount,
                        transaction.transactionDate.formatDateRange(transaction.transactionDate)
                    )
                    view.showLoading(false)
                },
                    {
                        // On failure no rows or header are sent, only the error.
                        view.showError()
                        view.showLoading(false)
                    })
            // Added to the same disposables that destroy() acts on.
            disposables.b(disposable)
        } else {
            view.showError()
            view.showLoading(false)
        }
    }

}
