/*
 * Lets the user pick disputed transactions inside the dispute flow, using a view model scoped to
 * the activity. After the view is created it reports its own list destination to that view model.
 * Each non-null disputeTypeLabel emission puts a WelleZaTransactionListFragment for that product
 * into the welle_za_transactions_fragment container. titleText emissions turn Continue on or off,
 * and a Continue click goes to the summary destination. Subclasses can change only the destination
 * id and the card-type-to-path mapping, because every lifecycle and binding override here is
 * final.
 */
package nb.features.welleza.ui.disputedtransactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.viewbinding.ViewBinding
import app.welleza.CardType
import app.ui6.ViewClickBinder
import databinding.DisputedTransactionsListFragmentBinding
import app.bridge.WelleZaFactory
import app.welleza.summary.BaseFragment
import app.ui.padding2.EdgeToEdge
import app.error.logging.PaddingInsetsListener
import nb.features.welleza.R
import app.welleza.ui.DisputeFlowViewModel2
import app.payments.accounts.ProductFilterMap

open class DisputedTransactionsFragment : BaseFragment() {
    // View model shared with the surrounding dispute flow
    val viewModel by ViewModelLazy(
        DisputeFlowViewModel2::class,
        { requireActivity().viewModelStore },
        WelleZaFactory(this),
        { requireActivity().defaultViewModelCreationExtras }
    )

    /**
     * Passed to navigateTo in onViewCreated; LastOwnTransactionFragment overrides it with its own
     * list destination.
     */
    open val listFragmentId = R.id.disputedTransactionsListFragment

    /**
     * A null or unlisted card type gives null, so screenName is null until a matching type is set.
     */
    open fun getTransactionsPath(cardType: CardType?) = when (cardType){
        CardType.CREDIT -> "/card-dispute/credit-card-transactions"
        CardType.DEBIT -> "/card-dispute/debit-card-transactions"
        CardType.DEBIT_ATM -> "/card-dispute/ATM-transactions"
        else -> null
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            // The cast always holds because createBinding is final and always returns this binding
            // type.
            with((binding as DisputedTransactionsListFragmentBinding).welleZaTransactionsFragment) {
                EdgeToEdge.setupEdgeToEdge(this, insetsHost, PaddingInsetsListener(0))
            }
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, so the binding and observers set up by the base class
        // already exist.
        viewModel.navigateTo(listFragmentId)
    }

    /**
     * Computed on every read, so it follows the current disputedTransactionType value instead of
     * the value at creation.
     */
    final override val screenName: String?
        get() = getTransactionsPath(viewModel.disputedTransactionType.value)

    final override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val inflate = inflater.inflate(R.layout.disputed_transactions_list_fragment, container, false)

        return DisputedTransactionsListFragmentBinding.bind(inflate)
    }

    final override fun bindListeners() {
        with(binding as DisputedTransactionsListFragmentBinding) {
            ViewClickBinder.setOnClick(transactionsListContinueButton) {
                viewModel.navigateTo(R.id.disputedTransactionsSummaryFragment)
            }
        }
    }

    final override fun observeViewModel() {
        viewModel.titleText.observe(viewLifecycleOwner, Observer(this::updateFragmentTitle))
        viewModel.disputeTypeLabel.observe(viewLifecycleOwner, Observer(this::updateDisputeTypeLabel))
    }

    /** Continue is enabled only while the picked transactions can be submitted. */
    fun updateFragmentTitle(canContinue: Boolean) {
        (binding as DisputedTransactionsListFragmentBinding).transactionsListContinueButton.isEnabled = canContinue
    }

    /** Shows the transactions of the product the dispute goes against (the card or its account). */
    fun updateDisputeTypeLabel(product: DisputeFlowViewModel2.ProductIdAndCategory?) {
        // A null product leaves any list already embedded in place.
        if (product == null) return
        val listFragment = WelleZaTransactionListFragment().apply {
            arguments = Bundle().apply {
                // The filter holds one entry, the product's category mapped to null.
                putParcelable("product_filter", ProductFilterMap().apply { putFilter(product.productCategory, null) })
                putString("preselected_product_id", product.productId)
                putSerializable("product_category", product.productCategory)
            }
        }
        // replace removes the list added by the previous emission, so the container never holds
        // more than one list; commit runs asynchronously.
        childFragmentManager.beginTransaction()
            .replace(R.id.welle_za_transactions_fragment, listFragment)
            .commit()
    }
}
