package nb.features.welleza.ui.disputedtransactions

import D1.a2_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.viewbinding.ViewBinding
import app.accessibility2.AccessibilityTextUtils
import cardappearance.CardAppearance
import app.card.display.CardProducts
import app.ui6.ViewClickBinder
import databinding.DisputedTransactionsSummaryFragmentBinding
import app.welleza.summary.BaseFragment
import app.ui.padding2.EdgeToEdge
import app.error.logging.PaddingInsetsApplier
import nb.features.welleza.R
import optional.OptionalValue
import app.productcard2.renderProductCard
import app.transactionlist.TransactionItemPresenter
import app.transactions4.Transaction2
import app.transactions4.TransactionWithCategory
import app.welleza.ui.DisputeFlowViewModel2
import app.bridge.WelleZaFactory

/**
 * Summary step of the dispute flow. Its screen path is fixed and does not depend on the card type.
 */
class DisputedTransactionsSummaryFragment : BaseFragment() {
    private val summaryScreenPath = "/card-dispute/disputed-transactions-summary"

    val viewModel by ViewModelLazy(
        DisputeFlowViewModel2::class,
        { requireParentFragment().viewModelStore },
        WelleZaFactory(this),
        { requireParentFragment().defaultViewModelCreationExtras }
    )

    /**
     * Holds CLOSE from creation, and nothing in this class changes it, so finishEvent always
     * reports CLOSE here.
     */
    private val closeLiveData = MutableLiveData(UiState.CLOSE)

    override fun getState() = closeLiveData

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            with((binding as DisputedTransactionsSummaryFragmentBinding).disputedTransactionsSummaryScrollView) {
                EdgeToEdge.setupEdgeToEdge(this, insetsHost, PaddingInsetsApplier(0))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records this summary as the flow's current destination as soon as its view exists.
        viewModel.navigateTo(R.id.disputedTransactionsSummaryFragment)
        with(binding as DisputedTransactionsSummaryFragmentBinding) {
            summaryTopHeaderComposable.apply {
                setViewCompositionStrategy(a2_2.a_2.a)
                setContent {
                    // The header stays empty until selectedCard has a value. It redraws whenever
                    // the card changes.
                    viewModel.welleZaViewModel.selectedCard.observeAsState().value?.let { card ->
                        renderProductCard(
                            Modifier.testTag(R.id.compose_dispute_card_top_header.toString()),
                            card.getSummary(LocalContext.current), card.getRawNumber(),
                            CardProducts.find(card.getProductCode(), card.getNetwork()).image,
                            appearance = CardAppearance.of(card, insetsHost)
                        )
                    }
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val inflate = inflater.inflate(R.layout.disputed_transactions_summary_fragment, container, false)

        return DisputedTransactionsSummaryFragmentBinding.bind(inflate).apply {
            // Marks the title as an accessibility heading when the binding is created, before the
            // view is first shown.
            AccessibilityTextUtils.markAsHeading(summaryTitle)
        }
    }

    override fun bindListeners() {
        with(binding as DisputedTransactionsSummaryFragmentBinding) {
            ViewClickBinder.setOnClick(everythingCorrectButton) {
                // Confirming ends this step through finish. Going back to the selection instead
                // navigates through the shared view model.
                finish(R.id.termsAndConditionsFragment)
            }
            ViewClickBinder.setOnClick(backToSelectionButton) {
                viewModel.navigateTo(R.id.preTextFragment)
            }
        }
    }

    override fun observeViewModel() {
        // Both streams are tied to the view lifecycle, so no action is delivered after the view is
        // gone.
        with(viewModel.welleZaViewModel) {
            actionCallbacks.observe(viewLifecycleOwner, Observer(::onAction))
            actionHandlers.observe(viewLifecycleOwner, Observer(::handleAction))
        }

        // Each emitted transaction rebuilds the last own transaction row.
        viewModel.welleZaViewModel.welleZaViewModel.lastOwnTransaction.observe(viewLifecycleOwner, Observer<Transaction2?> {
            bindProductView((binding as DisputedTransactionsSummaryFragmentBinding).summaryLastOwnTransactionValue.root, it!!)
        })
    }

    companion object {
        // Fills the last own transaction row with the given transaction
        fun bindProductView(parent: View, transaction: Transaction2) {
            // Every call uses a new presenter on the row's root view. The category is left empty.
            TransactionItemPresenter().apply {
                view = parent
                initViews()
                bind(TransactionWithCategory(transaction, OptionalValue.empty()))
            }

        }
    }

    override val screenName get() = summaryScreenPath
}
