package app.dispute.ui

import Fl.CategoryViewData
import Np.TransactionCategoryMapper
import app.pfm.data.PfmRepository
import app.product2.TinkProduct
import app.tink.TinkRepository
import app.tink.model.CategorizationList
import app.tink.model.Category
import app.tink.model.TinkTransaction
import app.tink.model.TransactionCategorization
import app.transactions2.CategorySection
import app.transactions3.TransactionsView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import mvp.BasePresenter

/**
 * Changes the category of one Tink transaction. The screen gets the transaction (or loads it by id
 * through [pfmService]), then the category sections of the categories the transaction can be
 * filed under, the current category and the account it was made on. A picked category is sent
 * to the Tink service; once saved, the view shows the success dialog, after which it is handed
 * [modifiedTransaction], the transaction under its new category.
 */
class CategoryPresenter(
    val tinkService: TinkRepository,
    val pfmService: PfmRepository
) : BasePresenter<TransactionsView>() {

    /** The scope of [loadTransaction]; cancelled when the presenter is destroyed. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The transaction whose category is changed; set by [setTransaction]. */
    lateinit var transaction: TinkTransaction

    /** The account of [transaction], marked excluded when the transaction was made on it; null until paired. */
    var selectedGroup: TinkProduct? = null

    /** True when the saved change was a main category picked without a subcategory. */
    var changedIndex = false

    private var categories: List<Category> = emptyList()

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        scope.cancel()
    }

    /** Loads the transaction with [transactionId] and shows it; a failure shows the error state. */
    suspend fun loadTransaction(transactionId: String) {
        RequestCoroutine(this, transactionId)()
    }

    // Named apart on the JVM from the property's own setter.
    @JvmName("showTransaction")
    fun setTransaction(transaction: TinkTransaction) {
        this.transaction = transaction
        view.showTransactionItem(transaction)
        loadCategories()
    }

    /** What a failed load reports: the error state in place of the categories. */
    fun errorHandler(): ErrorReporter = ErrorReporter()

    inner class ErrorReporter {
        fun report() {
            viewOrNull()?.run {
                setLoading(false)
                hideProgress()
            }
        }
    }

    /** The transaction under the category picked last, or as it came when none was saved. */
    fun modifiedTransaction(): TinkTransaction? =
        if (::transaction.isInitialized) transaction else null

    /** A subcategory row was picked: files the transaction under the category with [code]. */
    fun onCategorySelectedView(code: String) {
        updateCategory(code, false)
    }

    /** A main category without subcategories was picked: files the transaction under it. */
    fun selectCategory(code: String) {
        updateCategory(code, true)
    }

    private fun loadCategories() {
        // The wait animation runs while the categories load; setLoading shows the content (the view's own use of it).
        view.setRefreshing(true)
        val product: Maybe<TinkProduct> = tinkService.getProductsObservable()
            .flattenAsObservable { it.results.orEmpty() }
            .filter { it.id == transaction.productId }
            .firstElement()
        disposables.add(
            tinkService.getInvestmentsObservable()
                .map { it.transactionCategories }
                .zipWith(product.map { listOf(it) }.defaultIfEmpty(emptyList())) { all, products -> all to products.firstOrNull() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (all, account) ->
                    categories = all
                    showCategories(account)
                }, {
                    errorHandler().report()
                })
        )
    }

    private fun showCategories(account: TinkProduct?) {
        val current = categories.firstOrNull { it.id == transaction.categoryId }
        // Only categories of the current one's kind (expenses, income, transfers) are offered.
        val offered = categories.filter { current == null || it.type == current.type }
        val sections = offered
            .filter { it.parent != null }
            .groupBy { it.parent }
            .mapNotNull { (parentId, children) ->
                val parent = offered.firstOrNull { it.id == parentId } ?: return@mapNotNull null
                CategorySection(
                    // The section row reads its icon key and its name from the title ("code,name").
                    parent.code + "," + parent.title(),
                    children.sortedBy { it.sortOrder }.map { category -> viewData(category) }
                )
            }
        view.setRefreshing(false)
        view.setLoading(true)
        view.showTransactions(
            sections,
            account,
            current?.primaryName ?: current?.name,
            current?.secondaryName,
            current?.let { TransactionCategoryMapper.getCategoryIcon(it.code) }
        )
    }

    private fun viewData(category: Category) = CategoryViewData(
        categoryName = category.primaryName,
        categorySubName = category.secondaryName,
        categoryIcon = TransactionCategoryMapper.getCategoryIcon(category.code),
        categoryId = category.id,
        selected = category.id == transaction.categoryId
    )

    private fun updateCategory(code: String, mainCategoryOnly: Boolean) {
        val category = categories.firstOrNull { it.code == code || it.id == code } ?: return
        view.setRefreshing(true)
        val request = CategorizationList(
            listOf(TransactionCategorization(category.id, listOf(transaction.transactionId)))
        )
        disposables.add(
            tinkService.updateTransactionCategories(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    transaction.categoryId = category.id
                    changedIndex = mainCategoryOnly
                    view.showEmptyState()
                }, {
                    view.setRefreshing(false)
                    view.showError()
                })
        )
    }
}
