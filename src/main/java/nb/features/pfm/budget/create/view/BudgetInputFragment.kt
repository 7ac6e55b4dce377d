/*
 * Collects a budget's name, amount limit and categories, for creating a new budget or editing an
 * existing one. The fragment is a passive view for BudgetEditPresenter: text watchers and click
 * listeners write values into the presenter, and the presenter calls back through the
 * BudgetCreateView methods to fill fields, switch the loading, content and error states and show
 * dialogs. Category picking goes out to SelectBudgetCategoriesActivity through an activity-result
 * launcher. Dialog outcomes come back through fragment-result listeners keyed by the same request
 * keys the dialogs are shown with. Finished saves are handed to the hosting activity through
 * OnBudgetModifiedListener.
 */
package nb.features.pfm.budget.create.view

import tracking.sendEventWithDefaults
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.fragment.BaseMvpFragment
import app.budget.select.BudgetEditPresenter
import bundles.BundleFactory
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccError
import com.cydalia.ncc.NccFullScreenIconDialog
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.SnackbarBuilder
import app.ui.BudgetCreateView
import databinding.CreateBudgetFragmentBinding
import edgetoedge.setupEdgeToEdge
import app.common.bus.RxBus
import app.factories.NumberFormats
import app.ui6.AmountTextWatcher
import app.ui6.DebouncedClickListener
import app.ui6.SimpleTextWatcher
import mvp.Presenter
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.NbDialogFragment
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.pfm.R as PfmR
import org.koin.android.ext.android.get
import app.pfm.data.PfmRepository
import app.cache.task.NoOpAction
import systembars.SystemBarStyles
import app.tink.TinkRepository
import app.ui3.RegexUtils
import app.common.features.FeatureFlags
import java.math.BigDecimal
import androidx.viewbinding.ViewBindings

/**
 * The view binding is built by hand in onCreateView. Create mode and edit mode are chosen from
 * whether the EXTRA_PFM_BUDGET_ID argument is null or empty.
 */
class BudgetInputFragment : BaseMvpFragment<BudgetCreateView, BudgetEditPresenter>(), BudgetCreateView {
    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that may arrive later use
     * this nullable field so they do nothing instead of throwing.
     */
    private var _binding: CreateBudgetFragmentBinding? = null
    /**
     * Throws IllegalStateException when read outside the view's lifetime, for example from an
     * asynchronous callback after onDestroyView.
     */
    val binding: CreateBudgetFragmentBinding
        get() = _binding ?: throw IllegalStateException()
    /**
     * Kept as a field so showTitle and showBudget can detach it while they set text, and the
     * presenter does not see those programmatic changes as user edits.
     */
    private lateinit var amountTextWatcher: AmountTextWatcher
    /**
     * Assigned in onAttach from the host context, which must implement the interface.
     */
    lateinit var budgetModifiedListener: OnBudgetModifiedListener
    /**
     * Registered at construction, since activity-result launchers must be registered before the
     * fragment starts. Only RESULT_OK forwards the returned category list; a cancelled picker
     * leaves the presenter unchanged.
     */
    private val categoriesLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            (presenter as BudgetEditPresenter).onCategoriesSelected(
                result.data?.getStringArrayListExtra("EXTRA_PFM_BUDGET_CATEGORIES")
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every amount change re-parses the whole field text, not the delta, and then re-evaluates
        // whether saving is allowed.
        amountTextWatcher = object : AmountTextWatcher(10) {
            override fun onAmountChanged() {
                val presenter = presenter as BudgetEditPresenter
                presenter.amount = BudgetEditPresenter.parseAmount(binding.budgetLimitInput.textString)
                presenter.updateSaveEnabled()
            }
        }

        // The close button replaces search in the app bar.
        appBarViewModel.apply {
            hideSearch(true)
            showCloseButton()
        }

        // Also read again in createPresenter and onCreateView; null and an empty string both mean
        // create mode.
        val budgetId = arguments?.getString("EXTRA_PFM_BUDGET_ID")

        // Example: with no EXTRA_PFM_BUDGET_ID the title is PFM_HH_Budget_CreateDetails; with an
        // id such as "abc" it is PFM_HH_Budget_Edit_PageTitle.
        appBarViewModel.setTitle(
            getString(
                when(budgetId.isNullOrEmpty()) {
                    true -> R.string.PFM_HH_Budget_CreateDetails
                    false -> R.string.PFM_HH_Budget_Edit_PageTitle
                }
            )
        )

        binding.apply {

            // The name is stored on every keystroke, even when it fails validation. The validation
            // result is kept in pendingState so the presenter can take it into account when it
            // decides whether saving is enabled.
            budgetNameInput.addTextWatcher(object : SimpleTextWatcher() {
                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                    val budgetName = charSequence.toString()
                    val presenter = presenter as BudgetEditPresenter
                    presenter.budgetName = budgetName
                    // Letters (including Nordic ones), digits, - ' & and whitespace, not starting with whitespace
                    presenter.pendingState = when (RegexUtils.matches(
                        "^(?![\\s])^[a-z\u00e5\u00e4\u00f6\u00e6\u00f8A-Z\u00c5\u00c4\u00d6\u00c6\u00d80-9-'&\\s]*$",
                        budgetName
                    )) {
                        // 0 means no error, which showError turns into clearError.
                        true -> 0
                        false -> R.string.error_Input_Invalid_Characters
                    }
                    // Goes through the presenter's view reference rather than calling showError
                    // directly, which lands in this same fragment.
                    presenter.view.showError(presenter.pendingState)
                    presenter.updateSaveEnabled()
                }
            })

            // Counter and hard input limit are both 35, so the counter can never show more than
            // the allowed length.
            budgetNameInput.setMaxCounterLength(35)
            budgetNameInput.setMaxInputLength(35)
            budgetNameInput.setCounterEnabled(true)

            budgetLimitInput.addTextWatcher(amountTextWatcher)
            // Logs a manual edit only when focus leaves the field and its text changed, so tapping
            // through the field without typing is not logged.
            budgetLimitInput.addFocusChangeListener { _, hasFocus ->
                if (!hasFocus && budgetLimitInput.isTextChanged) {
                    (presenter as BudgetEditPresenter).logManualEditInAmountFields()
                }
            }

            // Edit mode uses the generic Save label; create mode uses the create-budget label.
            saveBudgetButton.text = when(budgetId.isNullOrEmpty()) {
                true -> saveBudgetButton.context.getString(R.string.PFM_HH_CreateBudget_Button)
                false -> saveBudgetButton.context.getString(R.string.G_Save)
            }
            saveBudgetButton.setOnClickListener(DebouncedClickListener {
                (presenter as BudgetEditPresenter).saveBudget()
            })

            // Deleting only makes sense for an existing budget, so the button is hidden in create
            // mode.
            deleteBudgetButton.visibility = when(budgetId.isNullOrEmpty()) {
                true -> View.GONE
                false -> View.VISIBLE
            }
            deleteBudgetButton.setOnClickListener(DebouncedClickListener {
                (presenter as BudgetEditPresenter).deleteBudget()
            })

            budgetCategoriesSelection.setOnClickListener(DebouncedClickListener {
                (presenter as BudgetEditPresenter).listCategories()
            })
        }

        (presenter as BudgetEditPresenter).also {
            // When the presenter reports saved, its fields are pushed straight into the view; this
            // happens for example when the view is recreated while the presenter is kept.
            // Otherwise a fresh load starts.
            if (it.saved) {
                it.view.showBudget(
                    periodPositionTag = BudgetEditPresenter.periodLength(it.period),
                    budgetName = it.budgetName,
                    budgetAmount = it.amount?.let { amount ->
                        NumberFormats.formatWithSymbol(null, amount)
                    },
                    categoryNames = it.getCategoryNames()
                )
                it.updateSaveEnabled()
            } else {
                // close() switches the container to the LOADING state before the data requests
                // begin.
                it.view.close()
                // Chains the user-profile request, whose result goes to onInsightsLoaded, with the
                // investments request, whose result goes to the presenter's LoadedHandler.
                val completable = F8.a_2.l(
                    it.pfmService.observeUserProfile().j { insights -> it.onInsightsLoaded(insights) }
                ).f(
                    F8.a_2.l(
                        S8.n_2(
                            S8.w_2(it.tinkService.getInvestmentsObservable().n(c9.a_2.b), E8.b_2.a()),
                            it.LoadedHandler(it)
                        )
                    )
                ).q(c9.a_2.b)
                // Kept in the presenter's subscriptions so it is owned by the presenter. The
                // lambda given here calls hideLoading, which switches the container to ERROR.
                it.subscriptions.add(
                    N8.s_2(completable, E8.b_2.a())
                        .n(NoOpAction()) { _ -> it.view.hideLoading() }
                )
            }
        }
    }

    /**
     * All dependencies come from Koin. A missing budget id becomes an empty string, which the rest
     * of the fragment treats as create mode.
     */
    override fun createPresenter(): BudgetEditPresenter {
        return BudgetEditPresenter(
            pfmService = get<PfmRepository>(),
            tinkService = get<TinkRepository>(),
            variant = get<AppVariant>(),
            budgetId = arguments?.getString("EXTRA_PFM_BUDGET_ID").orEmpty(),
            selectedCategory = arguments?.getString("EXTRA_PFM_BUDGET_SUGGEST_CATEGORY"),
            initialAmount = arguments?.let {
                // Below API 33 (TIRAMISU) only the untyped getSerializable exists, so the value is
                // cast with as? and a value of another type becomes null. From API 33 the typed
                // overload is used.
                if(Build.VERSION.SDK_INT < VERSION_CODES.TIRAMISU) {
                    @Suppress("DEPRECATION")
                    it.getSerializable("EXTRA_PFM_BUDGET_SUGGEST_AMOUNT") as? BigDecimal
                } else {
                    it.getSerializable("EXTRA_PFM_BUDGET_SUGGEST_AMOUNT", BigDecimal::class.java)
                }
            },
            rxBus = get<RxBus>(),
        )
    }

    /**
     * The listeners are bound to this fragment's lifecycle, so results that arrive while it is
     * stopped are delivered when it starts again.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This key matches the request key that showEmptyState puts into the delete-success
        // dialog.
        parentFragmentManager.setFragmentResultListener("DeleteSuccessNccFullscreenConfirmationDialog", this) { _, _ ->
            (presenter as BudgetEditPresenter).onDeleteSuccessClosed()
        }

        // This key matches the request key that showLoading puts into the save-success dialog.
        parentFragmentManager.setFragmentResultListener("SaveSuccessNccFullscreenConfirmationDialog", this) { _, _ ->
            (presenter as BudgetEditPresenter).onSaveSuccessClosed()
        }

        // This key is the one showMessage passes when it shows the delete confirmation; the result
        // bundle is passed on unread.
        parentFragmentManager.setFragmentResultListener("DeleteConfirmDialog", this) { _, bundle ->
            (presenter as BudgetEditPresenter).onDeleteDialogResult(bundle)
        }

        // Takes over system back for as long as the fragment is alive, so the presenter decides
        // what back does.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            (presenter as BudgetEditPresenter).backPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assembled by hand: each required child is looked up in turn and nesting
        // continues only while lookups succeed.
        val view = inflater.inflate(PfmR.layout.create_budget_fragment, container, false)
        // Binds the required child views; the first missing one is reported by its id
        var id = PfmR.id.budget_categories_selection
        val budgetCategoriesSelection = ViewBindings.findChildViewById(view, id) as NccDoubleTextItem?
        if (budgetCategoriesSelection != null) {
            id = PfmR.id.budget_input_fields
            val budgetInputFields = ViewBindings.findChildViewById(view, id) as ScrollView?
            if (budgetInputFields != null) {
                id = PfmR.id.budget_limit_input
                val budgetLimitInput = ViewBindings.findChildViewById(view, id) as NccInputField?
                if (budgetLimitInput != null) {
                    id = PfmR.id.budget_name_input
                    val budgetNameInput = ViewBindings.findChildViewById(view, id) as NccInputField?
                    if (budgetNameInput != null) {
                        id = PfmR.id.budget_period_day
                        val budgetPeriodDay = ViewBindings.findChildViewById(view, id) as NccDoubleTextItem?
                        if (budgetPeriodDay != null) {
                            id = PfmR.id.budget_recurrence_type
                            if ((ViewBindings.findChildViewById(view, id) as NccDoubleTextItem?) != null) {
                                // The inflated root must itself be an LceContainerLayout, or this
                                // cast throws ClassCastException. It is passed to the binding
                                // twice.
                                val root = view as LceContainerLayout
                                id = PfmR.id.delete_budget_button
                                val deleteBudgetButton = ViewBindings.findChildViewById(view, id) as NccButton?
                                if (deleteBudgetButton != null) {
                                    id = PfmR.id.generic_error
                                    if ((ViewBindings.findChildViewById(view, id) as NccError?) != null) {
                                        id = PfmR.id.loading_screen_view
                                        if ((ViewBindings.findChildViewById(view, id) as NccActivityIndicator?) != null) {
                                            id = PfmR.id.save_budget_button
                                            val saveBudgetButton = ViewBindings.findChildViewById(view, id) as NccButton?
                                            if (saveBudgetButton != null) {
                                                _binding = CreateBudgetFragmentBinding(
                                                    root,
                                                    budgetCategoriesSelection,
                                                    budgetInputFields,
                                                    budgetLimitInput,
                                                    budgetNameInput,
                                                    budgetPeriodDay,
                                                    root,
                                                    deleteBudgetButton,
                                                    saveBudgetButton
                                                )

                                                // Must run after _binding is set, because it goes
                                                // through the binding getter.
                                                binding.budgetInputFields.setupEdgeToEdge(get<FeatureFlags>()) { _, _, _ -> false }

                                                val budgetId = arguments?.getString("EXTRA_PFM_BUDGET_ID")

                                                // One screen-view event per view creation, with the
                                                // edit path when a budget id is present and the
                                                // create path otherwise.
                                                sendEventWithDefaults(
                                                    if (!budgetId.isNullOrEmpty()) {
                                                        "/insights/edit-budget/input"
                                                    } else {
                                                        "/insights/create-budget/input"
                                                    }
                                                )

                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null. `id` still holds that view's id, so the
        // message names the first missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onDestroyView() {
        // Cleared before super so that nothing reaches a destroyed view through the binding.
        _binding = null
        super.onDestroyView()
    }

    /**
     * messageRes 0 clears the name field's error; any other value is treated as a string resource
     * and shown on the name field.
     */
    override fun showError(messageRes: Int) {
        with(binding.budgetNameInput) {
            when (messageRes) {
                0 -> clearError()
                else -> setError(messageRes)
            }
        }
    }

    /**
     * The current selection is sent along so the picker can start from it; the answer arrives in
     * categoriesLauncher.
     */
    override fun showCategories(categories: ArrayList<String?>?) {
        val intent = Intent(requireActivity(), SelectBudgetCategoriesActivity::class.java).apply {
            putStringArrayListExtra("EXTRA_PFM_BUDGET_CATEGORIES", categories)
        }
        categoriesLauncher.launch(intent)
    }

    /**
     * Sets the limit field only when the text really differs. The watcher is detached around
     * setText so the presenter's amount is not re-parsed from its own output.
     */
    override fun showTitle(budgetLimit: String?) {
        binding.budgetLimitInput.apply {
            if (!isTextEqual(budgetLimit.orEmpty())) {
                removeTextWatcher(amountTextWatcher)
                setText(budgetLimit)
                addTextWatcher(amountTextWatcher)
            }
        }
    }

    /**
     * Pushes a full budget into the form and then switches the container to CONTENT.
     */
    override fun showBudget(periodPositionTag: Int, budgetName: String?, budgetAmount: String?, categoryNames: List<String?>) {
        binding.apply {
            budgetNameInput.setText(budgetName)
            budgetLimitInput.apply {
                removeTextWatcher(amountTextWatcher)
                setText(budgetAmount)
                addTextWatcher(amountTextWatcher)
            }
            budgetCategoriesSelection.apply {
                this.setPrimaryOnTop(true)
                // The primary line is a plural form that takes the count both for choosing the
                // form and as its argument.
                setPrimaryText(resources.getQuantityString(R.plurals.PFM_HH_Budget_CategoriesSelected, categoryNames.size, categoryNames.size))
                // Example: no categories gives the empty-selection text; ["Food", "Rent", "Fuel"]
                // gives "Food, Rent, Fuel"; five names give the first two plus a remainder of 5 −
                // 2 = 3.
                setSecondaryText(
                    when {
                        categoryNames.isEmpty() -> getString(R.string.PFM_HH_Budget_SelectedCategories_Empty)
                        categoryNames.size < 4 -> categoryNames.joinToString(", ")
                        else -> getString(
                            R.string.PFM_HH_Budget_SelectedCategories,
                            categoryNames[0],
                            categoryNames[1],
                            NumberFormats.formatInteger(categoryNames.size - 2) // Number of categories not named
                        )
                    }
                )
            }
            // The day row shows the number passed in periodPositionTag, formatted as an integer.
            budgetPeriodDay.setPrimaryText(NumberFormats.formatInteger(periodPositionTag))
        }

        // Uses the nullable binding, so a call after onDestroyView does nothing.
        _binding?.lceContainer?.setState(LceContainerLayout.ViewState.CONTENT)
    }

    /**
     * Save availability is shown through the app bar's badge call rather than on the save button.
     */
    override fun setSaveEnabled(enabled: Boolean) {
        appBarViewModel.setBadgeCount(enabled, false)
    }

    /**
     * Builds the delete confirmation from the budget name. Its outcome comes back under
     * "DeleteConfirmDialog" to the listener set in onActivityCreated.
     */
    override fun showMessage(budgetName: String?) {
        NbDialogFragment.DialogLauncher.showWithExtras(
            this@BudgetInputFragment,
            getString(R.string.PFM_HH_Budget_RemoveDialog_header, budgetName),
            getString(R.string.PFM_HH_Budget_RemoveDialog_InfoText),
            R.string.G_Delete,
            R.string.G_Cancel,
            "DeleteConfirmDialog",
            null,
        )
    }

    /**
     * Toggles the enabled state of the save button.
     */
    override fun setDeleteEnabled(enabled: Boolean) {
        binding.saveBudgetButton.isEnabled = enabled
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast at attach time if the host cannot receive the result.
        budgetModifiedListener = context as? OnBudgetModifiedListener
            ?: throw ClassCastException("$context must implement OnBudgetModifiedListener")
    }

    /**
     * Shows a full-screen save-success dialog. Its request key routes the dismissal to
     * onSaveSuccessClosed.
     */
    override fun showLoading() {
        val text = getString(R.string.PFM_HH_Budgets_SaveSuccess)
        val icon = R.drawable.uitk_ok
        val dialog = NccFullScreenIconDialog()
        val bundle = BundleFactory.create("dialog_icon", "dialog_text", text, icon)
        bundle.putString("confirmation_dialog_request_key", "SaveSuccessNccFullscreenConfirmationDialog")
        dialog.arguments = bundle
        dialog.show(parentFragmentManager, null)
    }

    /**
     * Switches the container to its ERROR state.
     */
    override fun hideLoading() {
        _binding?.lceContainer?.setState(LceContainerLayout.ViewState.ERROR)
    }

    /**
     * Passes result code 2 with the id and name to the host; CreateBudgetActivity sets these as
     * its result and finishes.
     */
    override fun showConfirmation(budgetId: String?, budgetName: String?) {
        budgetModifiedListener.onBudgetModified(2, budgetId, budgetName)
    }

    /**
     * Only switches the container to LOADING; it does not close the screen.
     */
    override fun close() {
        _binding?.lceContainer?.setState(LceContainerLayout.ViewState.LOADING)
    }

    /**
     * Shows a full-screen delete-success dialog. Its request key routes the dismissal to
     * onDeleteSuccessClosed.
     */
    override fun showEmptyState() {
        val text = getString(R.string.PFM_HH_Budget_DeleteSuccess)
        val icon = R.drawable.uitk_ok
        val dialog = NccFullScreenIconDialog()
        val bundle = BundleFactory.create("dialog_icon", "dialog_text", text, icon)
        bundle.putString("confirmation_dialog_request_key", "DeleteSuccessNccFullscreenConfirmationDialog")
        dialog.arguments = bundle
        dialog.show(parentFragmentManager, null)
    }

    /**
     * Brings the content back and shows a dismissible general-error snackbar over it.
     */
    override fun showCategoryPicker() {
        _binding?.lceContainer?.setState(LceContainerLayout.ViewState.CONTENT)
        SnackbarBuilder(view, 0).apply {
            dismissible()
            setMessage(R.string.error_general)
            show()
        }
    }

    /**
     * Implemented by the host activity to receive the outcome of a create or edit; onAttach
     * requires it.
     */
    interface OnBudgetModifiedListener {
        fun onBudgetModified(resultCode: Int, budgetId: String?, budgetName: String?)
    }
}
