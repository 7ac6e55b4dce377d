/*
 * Shows a bottom sheet where the user picks a target account from a list, types an amount and
 * submits a transfer through TransferViewModel. onCreateView inflates the layout, builds
 * TransferBinding by hand and creates the list adapter once. onViewCreated wires the list, the
 * amount listeners and the LiveData observers, and starts loading enrolments only when the view
 * model holds no entry yet. The binding exists only between onCreateView and onDestroyView, so
 * getBinding and every method that uses it must be called in that window. Public methods such as
 * setToAccountVisible, setAccountsVisible, bindAccountItem and showAmountText drive the views from
 * outside the lifecycle callbacks.
 */
package quicktransfer2

import accounts.listeners.ReflectionHelper
import app.payments.accounts.Product as Account
import adapter.ItemAdapter
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.common.features.FeatureFlags
import app.factories.NumberFormats
import app.navigation.CallbackDispatcher
import app.products.ProductDisplay
import app.ui.listeners2.AmountFocusListener
import app.ui.util.EventUtils
import app.ui.util.resolveThemeData
import app.ui6.AmountTextWatcher
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccError
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.NccLoadingScreen
import com.cydalia.ncc.NccSeparator
import com.cydalia.ncc.NccStatus
import com.cydalia.ncc.R as NccResources
import databinding.TransferBinding
import lanvenor.TransferViewModel
import lanvenor.loadEnrolmentsLambda
import resource.ResultHolder
import app.payment.fees.paymentRuleLength
import handlers.ErrorCallback
import app.mellenix.ui.ActionLambda
import kotlinx.coroutines.launch
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R as UiToolkitResources
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.home.quickbalance.R as QuickBalanceResources
import app.offer.fullpage.CallbackHandler
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import quicktransfer.SelectableItem
import quicktransfer.SelectableItemViewHolder
import ui.controls.FilteredDividerDecoration
import decoration.DividerFilter
import java.math.BigDecimal

internal class QuickTransferBottomSheet : BottomSheetDialogFragment() {

    val config: AppVariant by inject()
    val service: FeatureFlags by inject()
    /**
     * Scoped to the fragment by Koin, so it outlives the view and keeps its LiveData values when
     * the view is rebuilt.
     */
    val viewModel: TransferViewModel by viewModel()
    /**
     * Set in onCreateView and cleared in onDestroyView; read only through getBinding.
     */
    private var binding: TransferBinding? = null
    /**
     * Set to null in onDestroyView, so onCreateView builds a fresh adapter for each new view.
     */
    var adapter: ItemAdapter? = null
    /**
     * These three listeners are created once per fragment instance and reused for every view, so
     * onDestroyView must check isInitialized before touching them.
     */
    private lateinit var amountTextWatcher: AmountTextWatcher
    private lateinit var focusChangeListener: AmountFocusListener
    private lateinit var editorActionListener: DataProcessor

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val productId = arguments?.getString(FROM_PRODUCT_ID_EXTRA, null)
        // A missing or blank source product id is rejected, because loadEnrolmentsLambda needs it.
        if (productId.isNullOrBlank()) {
            throw IllegalArgumentException()
        }

        // Set up accounts list decoration, layout manager and adapter
        val divider = FilteredDividerDecoration(
            requireContext(),
            UiToolkitResources.drawable.divider_regular,
            DividerFilter(4)
        )
        getBinding().accountsList.apply {
            addItemDecoration(divider)
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed because inside apply a plain adapter would mean the
            // RecyclerView's own property.
            adapter = this@QuickTransferBottomSheet.adapter
        }

        // Background of loading screen
        val loadingScreen = getBinding().loadingScreen
        requireContext().resolveThemeData(NccResources.attr.ncc_textItemBackgroundColor).also { color ->
            loadingScreen.setBackgroundColor(color)
        }

        // Create the input listeners once per fragment instance
        if (!::amountTextWatcher.isInitialized) {
            // The rule length is read once, when the watcher is first built, and the watcher is
            // then reused for later views.
            amountTextWatcher = object : AmountTextWatcher(
                viewModel.variant.paymentRuleLength(viewModel.validationRule)
            ) {
                override fun onAmountChanged() {
                    val model = viewModel
                    val input = getBinding().amountInput.textString
                    // Drop grouping separators and use '.' as the decimal separator before parsing
                    val amount = if (input.length > 0) {
                        try {
                            val groupingSeparator = NumberFormats.groupingSeparatorRegex()
                            val decimalSeparator = NumberFormats.decimalSeparator().toString()
                            BigDecimal(Regex(groupingSeparator).replace(input, "").replace(decimalSeparator, "."))
                        } catch (e: NumberFormatException) {
                            // An unparseable text posts an empty ResultHolder to the error
                            // LiveData, and the amount becomes null.
                            model.stringIntPairLiveData.value = ResultHolder("")
                            null
                        }
                    } else {
                        null
                    }
                    // The amount is null both for empty input and for unparseable input.
                    model.amountState.set(amount)
                    getBinding().apply {
                        // The button needs a visible to-account and any typed text, so it can be
                        // enabled while the amount is null.
                        confirmButton.isEnabled = toAccount.visibility == View.VISIBLE && amountInput.getTextLength() > 0
                    }
                }
            }
        }
        if (!::focusChangeListener.isInitialized) {
            focusChangeListener = AmountFocusListener(1, this)
        }
        if (!::editorActionListener.isInitialized) {
            editorActionListener = DataProcessor(this)
        }
        // Remove before adding so the listeners are never registered twice
        getBinding().amountInput.apply {
            removeTextWatcher(amountTextWatcher)
            removeFocusChangeListener(focusChangeListener)
            addTextWatcher(amountTextWatcher)
            addFocusChangeListener(focusChangeListener)
            // setOnEditorActionListener replaces any earlier listener, so it needs no matching
            // remove.
            setOnEditorActionListener(editorActionListener)
        }

        // Start observing state
        viewModel.entryPairLiveData.observe(viewLifecycleOwner, Observer { CallbackHandler(2, this).invoke(it) })
        // Errors from the amount input
        viewModel.stringIntPairLiveData.observe(viewLifecycleOwner, Observer(ErrorCallback(5, this)))
        // Observers are bound to viewLifecycleOwner, so they stop at onDestroyView and are not
        // stacked when the view is recreated.
        viewModel.modelPairLiveData.observe(viewLifecycleOwner, Observer { ActionLambda(9, this).invoke(it) })
        // Load only when no state exists yet
        val model = viewModel
        // After the view is recreated, an existing entry value means the load already ran, and it
        // is not repeated.
        if (model.entryPairLiveData.value == null) {
            // The load runs in viewModelScope, so it keeps going if the view is destroyed before
            // it finishes.
            model.viewModelScope.launch {
                model.loadEnrolmentsLambda(productId)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // The listener resizes the window each time the dialog is shown.
            setOnShowListener(SheetShowListener(this))
        }

    fun getBinding(): TransferBinding =
        binding ?: throw IllegalStateException("ViewBinding not ready yet")

    fun bindAccountItem(account: Account?, accountItem: NccDoubleTextItem, isClicked: Boolean) {
        // A null account leaves the item as it was.
        account?.let {
            accountItem.primaryText = it.getSummary(requireContext())
            accountItem.infoText = it.rawNumber
            ProductDisplay.getDetailLines(requireContext(), config, it, isClicked).also {
                    // The first detail line fills numberText, and the second is used only when
                    // there are exactly two lines. With three lines, only the first is shown.
                    details -> accountItem.numberText =
                    if (details.isNotEmpty()) details[0] as CharSequence else null
                accountItem.secondNumberText = if (details.size == 2) details[1] as CharSequence else null
            }
            // Every bound account is shown as checked.
            accountItem.itemChecked = true
        }
    }

    /**
     * Sets the amount field's text with the amount watcher detached, so a formatted text is not
     * read back as the amount. Equal text is left untouched.
     */
    fun showAmountText(text: String) {
        getBinding().amountInput.apply {
            if (!isTextEqual(text)) {
                removeTextWatcher(amountTextWatcher)
                setText(text)
                addTextWatcher(amountTextWatcher)
            }
        }
    }

    /** The chosen to-account row was tapped: the choice is dropped and the account list shows again. */
    fun onToAccountClicked() {
        viewModel.updateEntry(null)
    }

    /** Confirm: the own transfer is sent with the typed amount; the result arrives on modelPairLiveData. */
    fun goToConfirmation() {
        viewModel.submitTransfer()
    }

    fun setToAccountVisible(visible: Boolean) {
        getBinding().apply {
            toAccount.visibility = if (visible) View.VISIBLE else View.GONE
            // Both visibility setters set the confirm button, so whichever runs last decides
            // whether it is enabled.
            confirmButton.isEnabled = visible && amountInput.getTextLength() > 0
        }
    }

    fun setAccountsVisible(visible: Boolean) {
        getBinding().apply {
            selectionToAccountTitle.visibility = if (visible) View.VISIBLE else View.GONE
            accountsList.visibility = if (visible) View.VISIBLE else View.GONE
            // Showing the account list always disables confirm, and hiding it enables confirm only
            // when text has been typed.
            confirmButton.isEnabled = !visible && amountInput.getTextLength() > 0
        }
    }

    private companion object {
        /**
         * onViewCreated reads this key, and its value must be a non-blank string.
         */
        const val FROM_PRODUCT_ID_EXTRA = "from_product_id_extra"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, for the theme to
        // apply.
        setStyle(STYLE_NORMAL, QuickBalanceResources.style.QuickTransferBottomSheetDialogTheme)
        // Also runs when the fragment is recreated, for example after a configuration change.
        EventUtils.sendEvent(this, "/payments/quick-transfer")
    }

    override fun onCancel(dialog: DialogInterface) {
        // onCancel runs for back presses and outside taps, not for a plain dismiss.
        Analytics.trackInteraction(
            "exit-quick-transfer",
            InteractionEvent.ComponentType.BUTTON,
            "cancel"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val inflatedView = inflater.inflate(QuickBalanceResources.layout.quicktransfer_bottom_sheet_fragment,
            container, false)

        // Looks up a required child view, failing with the resource name of the missing one
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(inflatedView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(inflatedView.resources.getResourceName(id))
                )

        // Each required view throws NullPointerException with its resource name when the layout
        // lacks it.
        val accountsList = requireChild<RecyclerView>(QuickBalanceResources.id.accounts_list)
        val amountInput = requireChild<NccInputField>(QuickBalanceResources.id.amount_input)
        val bottomInfo = requireChild<NccStatus>(QuickBalanceResources.id.bottom_info)
        val confirmButton = requireChild<NccButton>(QuickBalanceResources.id.confirm_button)
        val containerLayout = requireChild<LceContainerLayout>(QuickBalanceResources.id.container)
        val freeWithdrawalInfoText = requireChild<TextView>(QuickBalanceResources.id.free_withdrawal_info_text)
        val fromAccount = requireChild<NccDoubleTextItem>(QuickBalanceResources.id.from_account)
        // Optional view; it is looked up but not kept in the binding
        ViewBindings.findChildViewById<NccSeparator>(inflatedView, QuickBalanceResources.id.input_separator)
        val loadingScreen = requireChild<NccLoadingScreen>(QuickBalanceResources.id.loading_screen)
        val quicktransferError = requireChild<NccError>(QuickBalanceResources.id.quicktransfer_error)
        val selectionToAccountTitle = requireChild<TextView>(QuickBalanceResources.id.selection_to_account_title)
        val toAccount = requireChild<NccDoubleTextItem>(QuickBalanceResources.id.to_account)
        binding =
            TransferBinding(
                inflatedView as NestedScrollView,
                accountsList,
                amountInput,
                bottomInfo,
                confirmButton,
                containerLayout,
                freeWithdrawalInfoText,
                fromAccount,
                loadingScreen,
                quicktransferError,
                selectionToAccountTitle,
                toAccount
            )

        // Set up adapter for recyclerView of available accounts
        if (adapter == null) {
            // The builder binds SelectableItem rows to SelectableItemViewHolder, and taps on those
            // rows go to the CallbackDispatcher.
            adapter = ReflectionHelper.createBuilder(SelectableItem::class.java,
                SelectableItemViewHolder::class.java
            ).apply {
                setClickListener(SelectableItem::class.java, CallbackDispatcher(11, this@QuickTransferBottomSheet))
            }.let(::ItemAdapter)
        }

        return getBinding().root
    }

    override fun onDestroyView() {
        // Listeners are detached while binding is still set, because getBinding throws once
        // binding is null.
        if (::amountTextWatcher.isInitialized) {
            getBinding().amountInput.removeTextWatcher(amountTextWatcher)
        }
        if (::focusChangeListener.isInitialized) {
            getBinding().amountInput.removeFocusChangeListener(focusChangeListener)
        }

        // Clearing the layout manager and the adapter keeps the destroyed RecyclerView from
        // holding on to them.
        getBinding().accountsList.apply {
            layoutManager = null
            this.adapter = null
        }

        adapter?.clear()
        adapter = null
        // From here until the next onCreateView, every getBinding call throws.
        binding = null
        super.onDestroyView()
    }
}
