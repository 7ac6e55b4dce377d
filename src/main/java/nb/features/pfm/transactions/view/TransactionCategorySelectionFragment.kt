/*
 * Lets the user pick a new category for one transaction and sends the outcome back to the hosting
 * activity. The presenter built in createPresenter does the loading and saving and calls back
 * through the TransactionsView methods here: showTransactionItem and showTransactions fill the
 * header rows and the category list, and showTransactionDetails, showEmptyState and showError end
 * the flow. onViewCreated must run first, since it builds the list adapter and starts the
 * presenter from either a parcelled transaction or a transaction id in the arguments. Results
 * reach the activity only through OnCategoryChangeDoneListener.
 */
package nb.features.pfm.transactions.view

import accountformat.AccountNumberFormatter
import adapter.AdapterRegistry
import adapter.ItemAdapter
import app.analytics2.ScreenInfo
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.fragment.BaseMvpFragment
import app.transactions2.CategorySection
import app.transactions3.CallbackHandler
import app.transactions3.TransactionsView
import Fl.CategoryGroupViewHolder
import app.dispute.ui.CategoryPresenter
import com.cydalia.ncc.NccFullScreenIconDialog
import app.error.logging.PaddingInsetsApplier
import app.ui.padding2.applyEdgeToEdge
import app.payment.list.PaymentItemBinder3
import kotlinx.coroutines.launch
import mvp.Presenter
import app.common.features.FeatureFlags
import nb.common.config.AppVariant
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.pfm.R
import nb.features.pfm.databinding.TinkTransactionCategorySelectionBinding
import app.factories.NumberFormats
import org.koin.android.ext.android.get
import app.pfm.data.PfmRepository
import app.payments.accounts.ProductCategory
import app.ui.util.getStringOrDefault
import app.ui.padding2.EdgeToEdge
import app.tink.TinkRepository
import app.product2.TinkProduct
import app.tink.model.TinkTransaction

class TransactionCategorySelectionFragment : BaseMvpFragment<TransactionsView, Presenter<TransactionsView>>(), TransactionsView,
    ScreenInfo {
    private var _binding: TinkTransactionCategorySelectionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * IllegalStateException.
     */
    val binding: TinkTransactionCategorySelectionBinding
        get() = _binding ?: throw IllegalStateException()
    /**
     * Created in onViewCreated and cleared in onDestroyView, so showTransactions skips the list
     * update while it is null.
     */
    var adapter: ItemAdapter? = null
    override fun getUrl(): String? = null

    /**
     * The screen path reported to analytics through ScreenInfo.
     */
    override fun getCategory(): String = "/insights/category-change"

    override fun createPresenter(): Presenter<TransactionsView> {
        val tinkRepository = get<TinkRepository>()
        val pfmRepository = get<PfmRepository>()
        return CategoryPresenter(tinkRepository, pfmRepository)
    }

    override fun showError() {
        // Reports failure with the custom code below instead of RESULT_OK, so the activity can
        // tell the two apart.
        listener.setResult2(Intent(), RESULT_CATEGORY_CHANGE_ERROR)
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.tinkCategorizationWaitanimation.setIndicatorVisible(refreshing)
    }

    override fun hideProgress() {
        // Called by onViewCreated when the arguments hold neither a transaction nor an id, so in
        // that case the user sees the error view.
        binding.tinkCategorizationErrorView.visibility = View.VISIBLE
    }

    override fun setLoading(loading: Boolean) {
        binding.tinkCategorizationView.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showTransactionItem(transaction: TinkTransaction) {
        binding.tinkTransactionItem.run {
            primaryText = transaction.description
            secondaryText = DateFormatter.getInstance().format(transaction.transactionDate)
            numberText = NumberFormats.formatWithUnit(2, null, transaction.amount)
        }
        // Only a negative amount gets the from-account label: -250.00 has signum -1, while 0 and
        // 120.00 get the to-title label.
        val transactionLabel = when {
            transaction.amount.signum() == -1 -> getString(UiToolkitResources.string.Payments_Household_FromAccount)
            else -> getString(UiToolkitResources.string.Transactions_To_Title)
        }
        binding.tinkProductItem.run {
            secondaryText = transactionLabel
        }
    }

    override fun showTransactions(
        categories: List<CategorySection>,
        tinkProduct: TinkProduct?,
        mainCategoryName: String?,
        categoryName: String?,
        icon: Int?,
    ) {
        // Replaces the whole list and redraws every row, because notifyDataSetChanged does not
        // compare old and new items.
        adapter?.setItems(categories)
        adapter?.notifyDataSetChanged()

        tinkProduct?.run {
            // Only ACCOUNT products get a number formatted for the app variant; cards and other
            // products show rawNumber unchanged.
            val accountNumber = if (this.category == ProductCategory.ACCOUNT) {
                val appvariant: AppVariant = get()
                AccountNumberFormatter.formatForVariant(this.rawNumber, appvariant)
            } else {
                this.rawNumber
            }
            binding.tinkProductItem.run {
                infoText = accountNumber
            }

            binding.tinkProductItem.run {
                primaryText = when (category) {
                    // The guard compares with true, so a null isOwnBankProduct falls to the else
                    // branch. For an own card with iban "X", the looked-up string key is
                    // "Cards_Household_CardDetails_ProductId_X", with iban passed as the fallback.
                    ProductCategory.CARD if isOwnBankProduct == true ->
                        context.getStringOrDefault("Cards_Household_CardDetails_ProductId_" + iban, iban)

                    else -> iban
                }
            }

            binding.tinkProductItem.visibility = View.VISIBLE
            binding.tinkTransactionSeparator.visibility = View.VISIBLE
        } ?: run {
            binding.tinkProductItem.visibility = View.GONE
            binding.tinkTransactionSeparator.visibility = View.GONE
        }
        val currentCategory = categoryName
        // With a subcategory, one row shows main and sub names together; without one, a separate
        // main-category row is used. This method never hides the other row.
        if (currentCategory != null) {
            binding.tinkCurrentCategoryItem.run {
                visibility = View.VISIBLE
                primaryText = mainCategoryName
                secondaryText = currentCategory
                icon?.let { setIconItem(it) }
            }
        } else {
            binding.tinkCurrentMainCategoryItem.run {
                visibility = View.VISIBLE
                primaryText = mainCategoryName
                icon?.let { setIconItem(it) }
            }
        }
    }

    override fun showTransactionDetails(transaction: TinkTransaction?, mainCategoryOnly: Boolean) {
        // In main-category-only mode, the flow moves on to SimilarTransactionsFragment under the
        // same argument key and can be undone with back. Otherwise the possibly null transaction
        // goes to the activity with RESULT_OK.
        if (mainCategoryOnly) {
            val similarTransactionsFragment = SimilarTransactionsFragment().apply {
                arguments = bundleOf("tink_transaction" to transaction)
            }
            FragmentTransactions.replaceWithBackStack(
                parentFragmentManager,
                similarTransactionsFragment,
            )
        } else {

            listener.setResult2(
                Intent().putExtra("tink_transaction", transaction),
                Activity.RESULT_OK,
            )
        }
    }

    /**
     * Looked up again on each access. It throws ClassCastException if the host activity does not
     * implement the interface.
     */
    val listener: OnCategoryChangeDoneListener
        get() {
            return activity as? OnCategoryChangeDoneListener
                ?: throw ClassCastException(
                    "$activity must implement OnCategoryChangeDoneListener",
                )
        }

    override fun getText2(): CharSequence? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate so it is in place before showEmptyState opens the dialog that
        // uses this request key.
        parentFragmentManager.setFragmentResultListener(
            CONFIRMATION_DIALOG_REQUEST_KEY,
            this,
            CallbackHandler(0, this),
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = TinkTransactionCategorySelectionBinding.inflate(inflater, container, false)

        // Inferred: both views pad for the navigation bars and cutout (PaddingInsetsApplier case 0).
        val features: FeatureFlags = get()
        binding.tinkCategorizationView.applyEdgeToEdge(features, PaddingInsetsApplier(0))
        binding.tinkCategorizationErrorView.applyEdgeToEdge(features, PaddingInsetsApplier(0))

        return binding.root
    }

    override fun showEmptyState() {
        // DialogFragment.show commits a transaction, and a commit after the state is saved throws,
        // so in that case the success dialog is skipped.
        if (!isStateSaved) {
            setRefreshing(false)

            val text = getString(UiToolkitResources.string.PFM_HH_ChangeCategory_Successfull)
            val dialog = NccFullScreenIconDialog()
            dialog.arguments = bundleOf(
                "dialog_icon" to UiToolkitResources.drawable.uitk_ok,
                "dialog_text" to text,
            ).apply {
                // Gives the dialog the request key that the listener registered in onCreate is
                // waiting on.
                putString("confirmation_dialog_request_key", CONFIRMATION_DIALOG_REQUEST_KEY)
            }
            dialog.show(parentFragmentManager, null)
        }
    }

    override fun onDestroyView() {
        // Drops view references so they are not held after the view is gone; onViewCreated builds
        // a new adapter.
        _binding = null
        adapter = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mAdapter = AdapterRegistry().apply {
            register(
                CategorySection::class.java,
                R.layout.tink_expandable_list_item,
                CategoryGroupViewHolder::class.java,
            )
            setBinder(CategorySection::class.java, PaymentItemBinder3(this@TransactionCategorySelectionFragment, 1))
        }

        adapter = ItemAdapter(mAdapter)

        getAppBarViewModel().run {
            showCloseButton()
            hideSearch(true)
            setTitle(UiToolkitResources.string.PFM_HH_SelectCategory_PageTitle, 0)
        }

        val arguments = requireArguments()
        val tinkTransaction = BundleCompat.getParcelable(arguments, "tink_transaction", TinkTransaction::class.java)
        val transactionId = arguments.getString("tink_transaction_id")
        (presenter as CategoryPresenter).run {
            // A parcelled transaction wins over an id. An id starts an asynchronous load in the
            // presenter's scope, and with neither the presenter is told to show the error view.
            when {
                tinkTransaction != null -> setTransaction(tinkTransaction)
                transactionId != null -> scope.launch { loadTransaction(transactionId) }
                else -> this.view.hideProgress()
            }
        }
        binding.let { content ->
            with(content.tinkTransactionCategoryList) {
                layoutManager = LinearLayoutManager(context)
                // Inside with, a bare adapter is the RecyclerView's own property, so the qualified
                // this is needed to read the fragment's field.
                adapter = this@TransactionCategorySelectionFragment.adapter
            }

            // Hides the categorization headers and shows the transaction and selection headers,
            // whatever the layout's defaults are.
            content.tinkTransactionCategorizationHeader.visibility = View.GONE
            content.tinkTransactionCategorizationHeaderSpace.visibility = View.GONE

            content.tinkTransactionHeader.visibility = View.VISIBLE
            content.tinkCurrentCategoryHeader.visibility = View.VISIBLE
            content.tinkTransactionCategorySelectionHeader.visibility = View.VISIBLE
            content.tinkTransactionCategoryHeaderSpace.visibility = View.GONE

            content.tinkTransactionCategorizationInfo.run {
                title = null
                isVisible = true
            }
        }
    }

    interface OnCategoryChangeDoneListener {
        fun setResult2(data: Intent, resultCode: Int)
    }

    companion object {

        const val CONFIRMATION_DIALOG_REQUEST_KEY: String = "nccFullScreenConfirmation"

        /**
         * A custom code, different from Activity.RESULT_OK and RESULT_CANCELED, that the activity
         * receives from showError.
         */
        const val RESULT_CATEGORY_CHANGE_ERROR: Int = 4445
    }
}
