package nb.features.welleza.ui.disputedtransactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.accessibility2.AccessibilityTextUtils
import app.actions.ZeroArgActionDispatcher
import app.bindings.RelativeLayoutBinding
import app.card.display.CardProducts
import app.card.display.lifecycleStateFor
import app.disputes.binding.ComposeScrollBinding
import app.error.logging.ActionHandler
import app.mellenix.ui.DispatchLambda
import app.navigation.ActionCallback
import app.ui6.ViewClickBinder
import app.welleza.summary.BaseFragment
import app.ui.padding2.EdgeToEdge
import app.error.logging.PaddingInsetsApplier
import com.cydalia.ncc.NccButton
import io.reactivex.rxjava3.core.Maybe
import nb.features.welleza.R
import app.productcard2.renderProductCard
import app.transactionlist.TransactionItemPresenter
import app.transactions4.Transaction2
import app.transactions4.TransactionWithCategory
import app.welleza.ui.DisputeFlowViewModel2
import app.bridge.WelleZaFactory
import androidx.compose.ui.platform.ViewCompositionStrategy

/**
 * Summary step of the dispute flow. Its screen path is fixed and does not depend on the card type.
 */
class DisputedTransactionsSummaryFragment : BaseFragment() {
    private val summaryScreenPath = "/card-dispute/disputed-transactions-summary"

    val viewModel by ViewModelLazy(
        DisputeFlowViewModel2::class,
        { requireActivity().viewModelStore },
        WelleZaFactory(this),
        { requireActivity().defaultViewModelCreationExtras }
    )

    /**
     * Holds CLOSE from creation, and nothing in this class changes it, so finishEvent always
     * reports CLOSE here.
     */
    private val closeLiveData = MutableLiveData(UiState.CLOSE)

    override fun getState() = closeLiveData

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            // secondaryScroll is the layout's disputed_transactions_summary_scroll_view.
            with((binding as ComposeScrollBinding).secondaryScroll) {
                EdgeToEdge.setupEdgeToEdge(this, insetsHost, PaddingInsetsApplier(0))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records this summary as the flow's current destination as soon as its view exists.
        viewModel.navigateTo(R.id.disputedTransactionsSummaryFragment)
        with(binding as ComposeScrollBinding) {
            // composeView is the layout's summary_top_header_composable.
            composeView.apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    // The header stays empty until selectedCard has a value. It redraws whenever
                    // the card changes.
                    viewModel.welleZaViewModel.selectedCard.observeAsState().value?.let { card ->
                        renderProductCard(
                            Modifier.testTag(R.id.compose_dispute_card_top_header.toString()),
                            card.displayName(LocalContext.current), card.maskedNumber(),
                            CardProducts.resolveCardType(card.productCode, card.productSubCode).graphicRes,
                            status = card.lifecycleStateFor(insetsHost)
                        )
                    }
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.disputed_transactions_summary_fragment, container, false)
        // Looks up every bound view; the first one missing is reported by its id.
        var id = R.id.back_to_selection_button
        run {
            val backToSelectionButton = ViewBindings.findChildViewById<NccButton>(view, id) ?: return@run
            // The root ScrollView is also the layout's disputed_transactions_summary_scroll_view,
            // so it fills both ScrollView slots of the binding.
            val rootView = view as ScrollView
            id = R.id.everything_correct_button
            val everythingCorrectButton = ViewBindings.findChildViewById<NccButton>(view, id) ?: return@run
            id = R.id.summary_card_type_value
            val summaryCardTypeValue = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.summary_container
            val summaryContainer = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.summary_last_own_transaction_title
            val summaryLastOwnTransactionTitle = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.summary_last_own_transaction_value
            val summaryLastOwnTransactionValue = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@run
            id = R.id.summary_list_bottom
            val summaryListBottom = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.summary_title
            val summaryTitle = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.summary_top_header_composable
            val summaryTopHeaderComposable = ViewBindings.findChildViewById<ComposeView>(view, id) ?: return@run
            id = R.id.summary_transactions_list
            val summaryTransactionsList = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            // Marks the title as an accessibility heading when the binding is created, before the
            // view is first shown.
            AccessibilityTextUtils.markAsHeading(summaryTitle)
            return ComposeScrollBinding(
                rootView,
                backToSelectionButton,
                rootView,
                everythingCorrectButton,
                summaryCardTypeValue,
                summaryContainer,
                summaryLastOwnTransactionTitle,
                RelativeLayoutBinding(summaryLastOwnTransactionValue),
                summaryListBottom,
                summaryTitle,
                summaryTopHeaderComposable,
                summaryTransactionsList,
            )
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun bindListeners() {
        with(binding as ComposeScrollBinding) {
            // secondaryButton is everything_correct_button: confirming moves the dispute on to the
            // grounds step (ZeroArgActionDispatcher kind 5).
            ViewClickBinder.setOnClick(secondaryButton, ZeroArgActionDispatcher(5, this@DisputedTransactionsSummaryFragment))
            // primaryButton is back_to_selection_button: the confirmed choices go back into the
            // selection's own state and the flow returns to where they are picked.
            ViewClickBinder.setOnClick(primaryButton) {
                backToSelection()
            }
        }
    }

    /**
     * The reverse of [DisputeFlowViewModel2.onDisputeTypeConfirmed]: copies the confirmed type and
     * transactions back under the selection's keys, then navigates to the credit-or-debit question
     * for a card with two flags, else to the transaction list. Throws if no type is set.
     */
    private fun backToSelection() {
        with(viewModel) {
            savedState["disputed_transaction_type"] = welleZaViewModel.transactionType.value!!
            savedState["selected_transactions"] = welleZaViewModel.transactions.value
            savedState["selected_last_own_transaction"] = welleZaViewModel.lastOwnTransaction.value
            navigateTo(getNextDestination())
        }
    }

    override fun observeViewModel() {
        // All streams are tied to the view lifecycle, so nothing is delivered after the view is
        // gone. The type sets the card type text (ActionCallback kind 1), the transactions fill the
        // list (ActionHandler kind 0) and the last own transaction fills or hides its row
        // (DispatchLambda kind 1).
        with(viewModel.welleZaViewModel) {
            val typeCallback = ActionCallback(1, this@DisputedTransactionsSummaryFragment)
            transactionType.observe(viewLifecycleOwner, Observer { typeCallback(it) })
            val transactionsCallback = ActionHandler(0, this@DisputedTransactionsSummaryFragment)
            transactions.observe(viewLifecycleOwner, Observer { transactionsCallback(it) })
            val lastOwnCallback = DispatchLambda(1, this@DisputedTransactionsSummaryFragment)
            lastOwnTransaction.observe(viewLifecycleOwner, Observer { lastOwnCallback(it) })
        }
    }

    companion object {
        // Fills a transaction row (a listed transaction or the last own transaction) with the
        // given transaction
        fun bindProductView(parent: View, transaction: Transaction2) {
            // Every call uses a new presenter on the row's root view. The category is left empty.
            TransactionItemPresenter().apply {
                itemView = parent
                initViews()
                bind(TransactionWithCategory(transaction, Maybe.empty()))
            }

        }
    }

    override val screenName get() = summaryScreenPath
}
