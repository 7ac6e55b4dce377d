/*
 * Shows a product's transactions in a card, loads them itself in onViewCreated, and opens either
 * the full list or one transaction in the main fragment activity. onAttach reads loan_id,
 * product_category and the optional product_code from the arguments. createPresenter passes these,
 * with two Koin-scoped dependencies, into LoanTransactionsPresenter. onCreateView builds the list
 * and wraps it in a hidden card. onViewCreated picks a transaction source from the presenter's
 * variant, subscribes on the main thread and hands the result to showTransactions, which shows the
 * card only when there are items. The binding exists only between onCreateView and onDestroyView,
 * while the adapter lives as long as the fragment.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package loan.details

import android.content.Intent
import app.adapters.registerClassPair
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.transactions4.AccountTotalsItem
import app.transactions4.Transaction2
import app.ui6.FragmentType
import app.util.BundleUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import adapter.ItemAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.Presenter
import app.bindings2.ProductTransactionsWidgetBinding
import app.bindings2.ProductWidgetCardBinding
import app.fragment.BaseMvpFragment
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductFilterMap
import app.transactions4.TransactionQueryParams
import bank.transactions.Transaction
import loan.ui.ItemsFlattener
import loan.ui.LoanTransactionsPresenter
import org.koin.android.ext.android.getKoinScope
import faq.model.common.uitoolkit.R
import ui.controls.FilteredDividerDecoration
import variants.VariantUtils
import java.time.LocalDate
import androidx.core.os.BundleCompat

class LoanTransactionsFragment : BaseMvpFragment<LoanTransactionsView, LoanTransactionsPresenter>(), LoanTransactionsView {
  /**
   * Set in onAttach, then read by createPresenter, showAllTransactions and openTransaction.
   */
  lateinit var loanId: String
  private lateinit var productCategory: ProductCategory
  /**
   * Non-null only between onCreateView and onDestroyView.
   */
  private var binding: ProductTransactionsWidgetBinding? = null
  private var productCode: String? = null

  /**
   * Built on first access, when onCreateView attaches it. AccountTotalsItem rows use
   * DoubleTextItemBinder2, and Transaction2 rows use DoubleTextItemBinder.
   */
  private val transactionsAdapter: ItemAdapter by lazy {
    // Only the loan's own transaction rows open the transaction details.
    val registry = registerClassPair(AccountTotalsItem::class.java, DoubleTextItemBinder2::class.java, Transaction2::class.java, DoubleTextItemBinder::class.java)
    registry.setClickListener(AccountTotalsItem::class.java) { _, item: AccountTotalsItem? -> openTransaction(item!!) }
    ItemAdapter(registry)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // createPresenter reads these fields, so they must be set before it runs. A missing id or
    // category throws IllegalArgumentException with the given message.
    loanId = requireNotNull(arguments?.getString("loan_id")) { "Missing product id" }

    productCategory =
      requireNotNull(
        arguments?.let {
          // The class-typed BundleCompat call reads the parcelable in the same way on every API
          // level.
          BundleCompat.getParcelable(
            it,
            "product_category",
            ProductCategory::class.java
          )
        }
      ) { "Missing product category" }

    // This argument is optional and stays null when absent.
    productCode = arguments?.getString("product_code")
  }

  override fun createPresenter(): LoanTransactionsPresenter {
    return LoanTransactionsPresenter(
      getKoinScope().get(),
      loanId,
      productCategory,
      productCode,
      getKoinScope().get(),
    )
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The list is inflated without a parent. Its root is only added to the card further down.
    binding = ProductTransactionsWidgetBinding.inflate(LayoutInflater.from(context))
    binding!!
      .transactions
      .apply {
        layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }

        adapter = transactionsAdapter

        addItemDecoration(
          FilteredDividerDecoration(
            requireContext(),
            R.drawable.divider_regular
          ) {
            // Dividers are drawn only for items that are bank.transactions.Transaction.
            it is Transaction
          }
        )
      }

    (binding ?: throw IllegalStateException()).showAll.setOnClickListener { v: View? -> presenter.selectShowAll() }

    // The content is wrapped in a card that stays hidden until transactions are shown
    val contentView: View = (binding ?: throw IllegalStateException()).root
    // The card root returned here is the fragment's view, so the later view?.visibility changes in
    // showLoading and showTransactions show or hide the whole card.
    val implicitBinding = ProductWidgetCardBinding.inflate(LayoutInflater.from(contentView.context))
    implicitBinding.widgetCard.addView(contentView)
    implicitBinding.root.visibility = View.GONE
    return implicitBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val presenter = presenter as LoanTransactionsPresenter
    val variant = presenter.variant
    val repository = presenter.transactionsService
    val transactions =
      if (variant.variantCode() != 0) {
        // A non-zero variant code loads the product's transactions directly, maps them through
        // ItemsFlattener.apply_2 and drops null entries.
        repository.getProductTransactions(presenter.loanId).j { ItemsFlattener.apply_2(it).filterNotNull() }
      } else {
        val productCategory = presenter.productCategory
        // Some markets only load recent history unless the variant allows the full history
        val fromDate: LocalDate? =
          if (VariantUtils.isAnyOf(variant, setOf(3, 0)) &&
            (productCategory == ProductCategory.ACCOUNT ||
              productCategory == ProductCategory.LOAN && variant.variantCode() == 0) &&
            !variant.hasFullHistory
          ) {
            LocalDate.now()
              .minusMonths(if (variant.variantCode() == 0 && productCategory == ProductCategory.LOAN) 18L else 2L)
              .withDayOfMonth(1)
          } else {
            null
          }
        repository.getQueryTransactions(
            false,
            TransactionQueryParams(
              presenter.productCategory,
              presenter.loanId,
              0,
              null,
              presenter.reference,
              fromDate,
              null
            )
          ).j { it.toList<Any>() }
      }
    // The source is resubscribed up to retryCount times before the error reaches
    // presenter.showError. Results arrive on the main thread, and the subscription is kept in the
    // presenter's pendingRequests.
    presenter.pendingRequests.add(
      transactions
        .retry(presenter.retryCount)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { transactions: List<Any> -> showTransactions(transactions) },
          { error: Throwable -> presenter.showError(error) }
        )
    )
  }

  override fun onDestroyView() {
    super.onDestroyView()

    (binding ?: throw IllegalStateException()).transactions.apply {
      // The adapter outlives the view, so detaching it and the layout manager keeps the destroyed
      // RecyclerView from staying referenced through the adapter.
      layoutManager = null
      adapter = null
    }
    binding = null
  }

  override fun showLoading() {
    // This makes the whole card visible.
    view?.visibility = View.VISIBLE
    val binding = binding ?: throw IllegalStateException()
    binding.error.visibility = View.VISIBLE
  }

  override fun showTransactions(transactions: List<Any>) {
    // The whole item list is replaced and redrawn. An empty list hides the card again.
    transactionsAdapter.setItems(transactions)
    transactionsAdapter.notifyDataSetChanged()
    view?.visibility = if (!transactions.isEmpty()) View.VISIBLE else View.GONE
  }

  /** Opens the full transaction list of the loan. */
  override fun showAllTransactions() {
    // The list fragment is opened by class name in the main fragment activity. It is filtered to
    // this product category with the loan preselected.
    startActivity(
      Intent(context, FragmentType.MAIN_FRAGMENT_ACTIVITY.activityClass)
        .putExtra("EXTRA_MAIN_FRAGMENT_CLASS_NAME", "nb.features.mmf.view.TransactionListFragment")
        .putExtra(
          "EXTRA_MAIN_FRAGMENT_ARGUMENTS",
          BundleUtils.bundleOf(
            "product_filter" to ProductFilterMap().apply { putFilter(productCategory, null) },
            "product_category" to productCategory,
            "preselected_product_id" to loanId,
            "fullscreen_transaction_list" to true,
            "transactions_title" to R.string.G_Transactions,
          )
        )
    )
  }

  /** Opens the details of one loan transaction. */
  private fun openTransaction(transaction: AccountTotalsItem) {
    Analytics.trackInteraction("open-loan-transaction", InteractionEvent.ComponentType.BUTTON, null)
    // The category is always LOAN here, whatever product_category the fragment was given.
    val bundle = BundleUtils.bundleOf("loan_transaction" to transaction, "product_category" to ProductCategory.LOAN, "product_id" to loanId)
    val intent = Intent(context, FragmentType.MAIN_FRAGMENT_ACTIVITY.activityClass)
    intent.putExtra("EXTRA_MAIN_FRAGMENT_CLASS_NAME", "nb.features.mmf.view.TransactionFragment")
    intent.putExtra("EXTRA_MAIN_FRAGMENT_ARGUMENTS", bundle)
    startActivity(intent)
  }
}
