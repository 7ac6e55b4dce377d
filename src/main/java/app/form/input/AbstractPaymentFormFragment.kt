/*
 * Provides the shared base fragment for payment forms. It binds the amount, message, own-message,
 * account, due-date and recurrence views, forwards user input to a BasePaymentPresenter, and
 * implements most of the PaymentFormView calls the presenter makes back. onViewCreated sets up the
 * presenter from the arguments and saved state. bindViews attaches the fields in a fixed order,
 * because the message watcher and the input listeners use fields bound just before them.
 * Subclasses supply the title, the payment rule, the product launcher and the content setup, and
 * can override the picker extras and the account handling. The presenter's paymentCopy is shared
 * state: the own-message watcher writes to it and onSaveInstanceState snapshots it into a
 * Reservation.
 */
package app.form.input

import app.calvafen.DispatchRunnable
import androidx.core.view.ViewCompat
import app.actions.ActivityResultDispatcher
import app.actions.ActionInvoker
import app.notifications.settings.PresenterCallback
import app.common.features.FeatureFlags
import app.notifications3.ComposeDateLambda
import app.factories.NumberFormats
import app.focus.MessageFocusListener
import app.fragment.BaseMvpFragment
import app.iban.CollectLambda
import app.loan.invoice.InvoiceModifyOptions
import app.loan.invoice.PaymentSpeed
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import app.payment.ui2.MessageFieldWatcher
import app.navigation.ActionCallback
import app.payment.form.BasePaymentPresenter
import app.payment5.PaymentVariant
import app.payments.accounts.Product
import app.payments.accounts.ProductFilterMap
import app.products.ProductDisplay
import app.session2.ServerClock
import app.ui.insets.AccessibilityUtils
import app.dispatch3.TaskRunnable
import app.ui.util.ActivityUtils
import app.ui.util.ErrorMessages
import app.ui6.DatePickerController
import app.ui6.DebouncedClickListener
import app.ui6.ResourceStringProvider
import app.ui6.SimpleTextWatcher
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.SnackbarBuilder
import com.tealium.library.s_2
import presenter.Injector
import kotlinx.coroutines.launch
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import nb.features.payment.R as PaymentR
import nb.features.payment.pay.view.recurrence.RecurrenceActivity
import nb.features.products_common.R as ProductsCommonR
import nb.features.products_common.payment.view.BalanceAccountPicker
import nb.features.products_common.view.ProductsActivity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import java.math.BigDecimal
import java.time.LocalDate

/**
 * Most view fields below are filled by bindViews or bindAccountPickers and read through !!, so the
 * PaymentFormView setters work only after those bindings have run.
 */
abstract class AbstractPaymentFormFragment : BaseMvpFragment<PaymentFormView, BasePaymentPresenter<PaymentFormView>>(), PaymentFormView {

    /** Whether the continue tap is tracked, and whether it already was (the tap tracks until set). */
    var trackContinue: Boolean = false
    var continueTracked: Boolean = false

    /** Whether the form's payment is being sent; continue taps are ignored meanwhile. */
    val isProcessing: Boolean
        get() = (presenter as? BasePaymentPresenter<*>)?.isSubmitting == true

    /**
     * Exposed as plain JVM fields, so Java callers read them without accessors; each holds null
     * until bindViews assigns it.
     */
    @JvmField
    var amountField: NccInputField? = null
    var datePicker: DatePickerController? = null
    @JvmField
    var messageField: NccInputField? = null
    @JvmField
    var ownMessageField: NccInputField? = null
    var accountsSameErrorView: TextView? = null
    var cardToLoanErrorView: TextView? = null
    var ownMessageContainer: View? = null
    var messageFieldContainer: View? = null
    var fromAccountPicker: BalanceAccountPicker? = null
    var dueDateItem: NccDoubleTextItem? = null
    var recurrenceItem: NccDoubleTextItem? = null
    var recurrenceContainer: View? = null
    var toAccountPicker: BalanceAccountPicker? = null
    /**
     * Registered in a property initializer because AndroidX requires result registration before
     * the fragment is created; openRecurrence is what launches it.
     */
    val recurrenceLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultDispatcher(this, 9))
    var recurrentStartDateItem: NccDoubleTextItem? = null
    var optionsView: View? = null
    /**
     * Created on the first applyFieldPermissions call; it then holds the latest permissions under
     * modify_field_permission.
     */
    var modifyFieldPermissions: Bundle? = null
    var messageViewModel: MessageFieldWatcher? = null
    var contentView: View? = null
    var scrollView: View? = null

    /**
     * Both are looked up from the Injector during construction, so the Injector must already be
     * able to supply them when any subclass is instantiated.
     */
    val variant: AppVariant = Injector.get(AppVariant::class.java)
    val features: FeatureFlags = Injector.get(FeatureFlags::class.java)

    abstract val titleRes: Int

    /**
     * Handed to the date picker; setSelectableDates replaces the contents in place, so this list
     * object never changes.
     */
    val selectableDates: ArrayList<LocalDate> = ArrayList()

    /**
     * The abstract createPaymentRule runs while the base class is being constructed, so the
     * subclass's own properties are not yet initialized when an override executes.
     */
    val paymentRule = createPaymentRule(variant)

    /**
     * Declared after paymentRule because it reads its allowed days. setAmount detaches it while
     * writing text, so values set in code do not reach it.
     */
    val amountWatcher = ParsedValueTask(this, paymentRule.getAllowedDays(variant), variant)

    abstract fun createPaymentRule(variant: AppVariant): PaymentVariant

    abstract fun productLauncher(): ActivityResultLauncher<Intent>

    abstract fun setUpContent()

    /**
     * Each container holds its own picker under the shared balance_account_picker id, so every
     * lookup is scoped to the container found first. A tap on the source picker asks the presenter
     * to show account selection, and both pickers debounce their clicks. The method also binds the
     * two error text views used by setAccountsSameErrorVisible and setCardToLoanErrorVisible.
     */
    fun bindAccountPickers(view: View) {
        with(view.findViewById<View>(ProductsCommonR.id.account_selector_field_from)
        ) {
            fromAccountPicker =
                findViewById<BalanceAccountPicker>(ProductsCommonR.id.balance_account_picker).apply {
                    setPrimaryLabel(this@AbstractPaymentFormFragment.resources.getString(R.string.Payments_Household_FromAccount))
                    setSecondaryLabel(this@AbstractPaymentFormFragment.resources.getString(R.string.Payment_ChooseAccount_Label))
                    setSecondaryLabelHint(this@AbstractPaymentFormFragment.resources.getString(R.string.Payments_Household_FromAccount))
                    setOnClickListener(DebouncedClickListener { presenter.showAccountSelection() })
                }
        }
        with(view.findViewById<View>(ProductsCommonR.id.account_selector_field_to)) {
            toAccountPicker =
                this.findViewById<BalanceAccountPicker>(ProductsCommonR.id.balance_account_picker).apply {
                    setPrimaryLabel(this@AbstractPaymentFormFragment.resources.getString(R.string.Payments_Household_ToAccount))
                    setSecondaryLabel(this@AbstractPaymentFormFragment.resources.getString(R.string.Payment_ChooseAccount_Label))
                    setSecondaryLabelHint(this@AbstractPaymentFormFragment.resources.getString(R.string.Payments_ChooseRecipient_mobile))
                    secondaryLabel.setWidth(
                        this@AbstractPaymentFormFragment.resources.getDimensionPixelSize(PaymentR.dimen.payment_secondary_label_width)
                    )
                    setOnClickListener(DebouncedClickListener(TaskRunnable(8, this@AbstractPaymentFormFragment)))
                }
        }
        accountsSameErrorView = view.findViewById(ProductsCommonR.id.accounts_same_error_message)
        cardToLoanErrorView = view.findViewById(ProductsCommonR.id.card_to_loan_error_message)
    }

    /**
     * Forms laid out with one account selector view (holding both account fields) bind their
     * pickers from it.
     */
    open fun setAccountSelectorView(view: View) {
        bindAccountPickers(view)
    }

    /**
     * The recipient-side picker of a form bound through [setAccountSelectorView]: it starts with
     * the choose-account label and the choose-recipient hint.
     */
    val accountPicker: BalanceAccountPicker
        get() = toAccountPicker ?: throw IllegalStateException("Account selector not bound")

    /** Loads the form again through the presenter, e.g. after another account was picked. */
    val accountRefresher: AccountRefresher = AccountRefresher { presenter.reload() }

    /**
     * The account handed in as "EXTRA_PRE_SELECTED_FROM_ACCOUNT" on first creation, null when none;
     * it becomes the source account. Forms that preselect on their own override this.
     */
    open fun onPreselectedAccount(account: Product?) {
        if (account != null) {
            presenter.setProduct(account)
        }
    }

    /** A picked account becomes the source account. */
    open fun onAccountSelected(account: Product) {
        presenter.setProduct(account)
    }

    /** The form's next/confirm step: validates and, when valid, submits the payment. */
    open fun onNextClicked() {
        presenter.proceed()
    }

    /**
     * Order matters: messageField must be chosen before createMessageViewModel reads it, and both
     * must exist before bindInputListeners attaches the watcher and the focus listeners.
     */
    open fun bindViews(view: View, paymentType: PaymentType?) {
        optionsView =
            view.findViewById<View>(PaymentR.id.payment_options)
        recurrenceContainer =
            optionsView!!.findViewById(PaymentR.id.payment_recurrence_container)
        messageFieldContainer = view.findViewById(PaymentR.id.payment_message_field)
        amountField =
            view.findViewById<NccInputField>(PaymentR.id.amount_editfield).apply {
                addTextWatcher(amountWatcher)
            }
        // For recurring own transfers, the message editor comes from the recurrence container;
        // otherwise it comes from the message field container.
        messageField = if (PaymentVariant.isRecurringOwnTransfer(variant, features, paymentType)) {
            recurrenceContainer!!.findViewById<NccInputField>(PaymentR.id.payment_message_editor_wrapper_recurrent)
        } else {
            messageFieldContainer!!.findViewById<NccInputField>(PaymentR.id.payment_message_editor_wrapper)
        }.apply {
            setInputType(InputType.TYPE_CLASS_TEXT)
            setMaxLines(Int.MAX_VALUE)
            setHorizontallyScrolling(false)
            setOnEditorActionListener(FirstEditorActionListener(this@AbstractPaymentFormFragment, view))
        }
        messageViewModel = createMessageViewModel()
        ownMessageContainer = view.findViewById(PaymentR.id.payment_own_message_field)
        ownMessageField = ownMessageContainer!!.findViewById<NccInputField>(PaymentR.id.payment_own_message_editor_wrapper).apply {
            setInputType(InputType.TYPE_CLASS_TEXT)
            setMaxLines(Int.MAX_VALUE)
            setHorizontallyScrolling(false)
            setOnEditorActionListener(SecondEditorActionListener((this@AbstractPaymentFormFragment), view))
        }
        bindInputListeners()
        dueDateItem =
            optionsView!!.findViewById(PaymentR.id.payment_due_date)
        recurrentStartDateItem = recurrenceContainer!!.findViewById(PaymentR.id.recurrent_start_date)
        recurrenceItem =
            optionsView!!.findViewById(PaymentR.id.payment_recurrence)
        // confirmButton is declared further down; its debounced click goes to the presenter
        // through DispatchRunnable.
        confirmButton = view.findViewById(PaymentR.id.confirm_button)
        confirmButton!!.setOnClickListener(DebouncedClickListener(DispatchRunnable(2, presenter)))
        // For recurring own transfers without a due-date option, the due-date row is hidden and
        // dueDateItem is repointed to the recurrence start-date row. The picker click below,
        // setDueDateEnabled, showDueDate and applyFieldPermissions then all act on the start-date
        // row.
        if (PaymentVariant.isRecurringOwnTransfer(variant, features, paymentType)) {
            if (!PaymentVariant.hasDueDateOption(variant, features)) {
                dueDateItem!!.visibility = View.GONE
                dueDateItem = recurrentStartDateItem
            }
        }
        dueDateItem!!.setOnClickListener(DebouncedClickListener { presenter.openDatePicker() })
    }

    /**
     * Reads messageField through !!, so bindViews calls it only after choosing the editor.
     * bindInputListeners attaches whatever an override returns to messageField.
     */
    open fun createMessageViewModel(): MessageFieldWatcher {
        return MessageFieldWatcher(messageField!!, variant, paymentRule, -1, { ActionCallback(8, this@AbstractPaymentFormFragment)(it) }
        )
    }

    /**
     * Shows or hides the error, and announces it to accessibility services only when it becomes
     * visible; setCardToLoanErrorVisible follows the same pattern.
     */
    final override fun setAccountsSameErrorVisible(visible: Boolean) {
        accountsSameErrorView!!.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            AccessibilityUtils.announce(accountsSameErrorView!!)
        }
    }

    final override fun setCardToLoanErrorVisible(visible: Boolean) {
        cardToLoanErrorView!!.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            AccessibilityUtils.announce(cardToLoanErrorView!!)
        }
    }

    /**
     * Writes only when the text differs. The amount watcher is removed around setText, so a value
     * pushed by the presenter does not arrive at the watcher as if typed, and is then re-added.
     * setAmountValue also ends here after formatting a BigDecimal.
     */
    final override fun setAmount(amount: String) {
        if (!amountField!!.isTextEqual(amount)) {
            val field = amountField!!
            field.removeTextWatcher(amountWatcher)
            amountField!!.setText(amount)
            amountField!!.addTextWatcher(amountWatcher)
        }
    }

    final override fun resetAmountInput() {
        amountField!!.clearError()
    }

    final override fun resetMessageInput() {
        messageField!!.clearError()
    }

    final override fun setAmountError(errorId: Int) {
        amountField!!.setError(errorId)
    }

    final override fun setMessageError(errorId: Int) {
        messageField!!.setError(errorId)
    }

    override fun setFromAccount(product: Product) {
        // Does nothing when detached or when the state is already saved. Otherwise it pops the back stack before
        // filling in the picker.
        if (activity != null && !isStateSaved) {
            activity!!.supportFragmentManager.popBackStack()
            fromAccountPicker!!.setPrimaryLabel(resources.getString(R.string.Payments_Household_FromAccount))
            fromAccountPicker!!.setSecondaryLabel(product.getSummary(requireActivity()).orEmpty())
            fromAccountPicker!!.setTertiaryLabel(product.rawNumber)
            bindAccountDescriptions(product, fromAccountPicker!!, true)
        }
    }

    /**
     * Fills up to two description lines from ProductDisplay: the first line whenever any exist,
     * and the second only when exactly two are returned. Example: one line gives that line plus an
     * empty secondary; three lines give only the first line, with the secondary empty.
     */
    fun bindAccountDescriptions(product: Product, picker: BalanceAccountPicker, onlyRecurrent: Boolean) {
        val productDetails = ProductDisplay.getDetailLines(requireContext(), variant, product, onlyRecurrent)
        picker.setValueDescription(if (!productDetails.isEmpty()) productDetails[0] as String else "")
        picker.setSecondaryValueDescription(if (productDetails.size == 2) productDetails[1] as String else "")
    }

    /**
     * Ignored while no message watcher exists, which is the case before bindViews; setReference
     * and setRecurrenceState behave the same way.
     */
    final override fun setPaymentType(paymentType: PaymentType) {
        if (messageViewModel != null) {
            messageViewModel!!.paymentType = paymentType
        }
    }

    /**
     * The own-message field gets a bottom margin only when the message container is not visible.
     * setMessageVisible recomputes the same margin, so either call leaves it consistent with the
     * current message visibility.
     */
    override fun setOwnMessageVisible(visible: Boolean) {
        ownMessageContainer!!.visibility = if (visible) View.VISIBLE else View.GONE
        ownMessageField!!.setHasBottomMargin(messageFieldContainer!!.visibility != View.VISIBLE)
    }

    /**
     * Passes the inverse. The own-message watcher calls this with true for empty text, so the
     * counter turns on once the field has text and off when it is emptied.
     */
    final override fun setCounterEnabled(enabled: Boolean) {
        ownMessageField!!.setCounterEnabled(!enabled)
    }

    final override fun setDueDateEnabled(enabled: Boolean) {
        dueDateItem!!.isEnabled = enabled
    }

    final override fun setRecurrenceEnabled(enabled: Boolean) {
        recurrenceItem!!.isEnabled = enabled
    }

    /**
     * Locks each field the permissions deny; the pickers and the due-date row also lose their
     * click listeners, so taps do nothing. Only amount and message take the flag directly and can
     * be re-enabled here. Recurrence is locked only when hasEditPermission is false and the view
     * still exists.
     */
    override fun applyFieldPermissions(permissions: InvoiceModifyOptions) {
        amountField!!.isEnabled = permissions.isAmount
        if (!permissions.isFrom) {
            fromAccountPicker!!.setOnClickListener(null)
            fromAccountPicker!!.isEnabled = false
        }
        if (!permissions.isTo) {
            toAccountPicker!!.setOnClickListener(null)
            toAccountPicker!!.isEnabled = false
        }
        messageField!!.isEnabled = permissions.isMessage
        if (!permissions.isDue) {
            dueDateItem!!.setOnClickListener(null)
            dueDateItem!!.isEnabled = false
        }
        if (!BasePaymentPresenter.hasEditPermission(permissions) && view != null) {
            recurrenceItem!!.setOnClickListener(null)
            recurrenceItem!!.isEnabled = false
        }
        // The bundle is created on first use, and each later call overwrites the same entry.
        if (modifyFieldPermissions == null) {
            modifyFieldPermissions = Bundle()
        }
        modifyFieldPermissions!!.putParcelable("modify_field_permission", permissions)
    }

    /**
     * Builds the ProductsActivity intent from putProductPickerExtras plus two flags, then starts
     * it through the subclass's productLauncher, whose callback receives the result.
     */
    final override fun openProductPicker(
        selected: Product?,
        accountRestrictions: ProductFilterMap,
        selectableProducts: Boolean,
    ) {
        val extra = Intent(
            activity,
            ProductsActivity::class.java
        )
        putProductPickerExtras(extra, selected, accountRestrictions)
        extra.putExtra("select_from_product", true)
        extra.putExtra("edit_einvoice_with_poa", selectableProducts)
        productLauncher().launch(extra)
    }

    /**
     * Subclasses can override this to change the title, the filter or the empty-state text;
     * preselected_product_id is null when nothing is selected.
     */
    open fun putProductPickerExtras(
        intent: Intent,
        selected: Product?,
        restriction: ProductFilterMap,
    ) {
        intent.putExtra("view_title", R.string.Payment_ChooseAccount_Label)
        intent.putExtra("product_filter", restriction)
        intent.putExtra("preselected_product_id", selected?.id)
        intent.putExtra("products_empty_id", R.string.G_No_Payment_Accounts_Available)
    }

    final override fun setReference(reference: String) {
        if (messageViewModel != null) {
            messageViewModel!!.toAccount = reference
        }
    }

    /**
     * The presenter gets its string provider, and the app-bar collector starts, before initialize
     * runs with the arguments and saved state. Missing arguments throw IllegalStateException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setAccessibilityPaneTitle(view, resources.getString(titleRes))
        presenter.stringProvider = ResourceStringProvider(resources)
        val args = arguments ?: throw IllegalStateException("Must pass args to payment form!")
        val mutator = appBarViewModel
        val mutation = ActionInvoker(20, this@AbstractPaymentFormFragment)
        s_2.e(this).launch { CollectLambda(this@AbstractPaymentFormFragment, mutator, mutation).invoke() }
        appBarViewModel.setSubtitleIds(titleRes, 0)
        presenter.initialize(args, savedInstanceState)
        // A null saved state means first creation, so the preselected account is applied once and
        // not again after recreation.
        if (savedInstanceState == null) {
            onPreselectedAccount(androidx.core.os.BundleCompat.getParcelable(args, "EXTRA_PRE_SELECTED_FROM_ACCOUNT", Product::class.java))
        }
        // A non-pinned reservation shows a back button; a pinned reservation, or none at all,
        // shows a close button.
        val reservation = args.getParcelable<Reservation>("EXTRA_PAYMENT_DATA")
        if (reservation != null && !reservation.pinned) {
            appBarViewModel.showBackButtonDefault()
        } else {
            appBarViewModel.showCloseButton()
        }
    }

    /**
     * Hides the keyboard for the focused view only when attached; presenter.onHide runs either
     * way.
     */
    open fun hideKeyboard2() {
        if (activity != null) {
            ActivityUtils.hideKeyboard(
                activity!!.currentFocus
            )
        }
        presenter.onHide()
    }

    /**
     * Snapshots presenter.paymentCopy into a new Reservation, makes it the presenter's
     * paymentData, and saves it under EXTRA_PAYMENT_DATA, the same key onViewCreated reads from
     * the arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val presenter = presenter
        val builder = Reservation.Builder(presenter.paymentCopy)
        val reservation = Reservation(
            builder
        )
        presenter.paymentData = reservation
        outState.putParcelable("EXTRA_PAYMENT_DATA", reservation)
    }

    final override fun setAmountValue(amount: BigDecimal) {
        setAmount(NumberFormats.formatWithSymbol(null, amount))
    }

    final override fun resetToAccount() {
        toAccountPicker!!.hideErrorLabel()
    }

    final override fun setToAccountError(errorMessage: String) {
        toAccountPicker!!.setErrorLabel(errorMessage)
    }

    final override fun setFromAccountError(errorMessage: String) {
        fromAccountPicker!!.setErrorLabel(errorMessage)
    }

    final override fun disableFromAccount() {
        fromAccountPicker!!.isEnabled = false
    }

    final override fun setOwnMessageText(text: String) {
        if (!ownMessageField!!.isTextEqual(text)) {
            ownMessageField!!.setText(text)
        }
    }

    final override fun resetOwnMessage() {
        ownMessageField!!.clearError()
    }

    final override fun setOwnMessageError(errorId: Int) {
        ownMessageField!!.setError(errorId)
    }

    final override fun setOwnMessageImeOptions(hasNext: Boolean) {
        if (ownMessageField != null) {
            ownMessageField!!.setImeOptions(if (hasNext) EditorInfo.IME_ACTION_NEXT else EditorInfo.IME_ACTION_DONE)
        }
    }

    /**
     * Returns when detached. The builder is cleared before the localized message is set, and
     * error_default is passed to ErrorMessages with the text.
     */
    final override fun showSnackbarError(errorMessage: String?) {
        if (activity == null) {
            return
        }
        val snackbar = SnackbarBuilder(view, 0)
        snackbar.clear()
        snackbar.message = ErrorMessages.getLocalizedError(R.string.error_default, activity, errorMessage)
        snackbar.show()
    }

    /**
     * Unlike showSnackbarError, this does not check for an attached activity before building.
     */
    final override fun showSnackbarRes(resId: Int) {
        val snackbar = SnackbarBuilder(view, 0)
        snackbar.clear()
        snackbar.message = getString(resId)
        snackbar.show()
    }

    final override fun showErrorSnackbarRes(resId: Int) {
        val snackbar = SnackbarBuilder(view, 0)
        snackbar.setMessageRes(resId)
        snackbar.show()
    }

    /**
     * Skips when no context is attached, because the localized text is built from it;
     * showMessageError does the same.
     */
    final override fun showAmountError(errorMessage: String) {
        if (context == null) {
            return
        }
        amountField!!.setError(ErrorMessages.getLocalizedError(R.string.error_default, context, errorMessage))
    }

    final override fun showMessageError(errorMessage: String) {
        if (context == null) {
            return
        }
        messageField!!.setError(ErrorMessages.getLocalizedError(R.string.error_default, context, errorMessage))
    }

    final override fun clearAmountFocus() {
        amountField!!.clearFocus()
    }

    final override fun clearMessageFocus() {
        messageField!!.clearFocus()
    }

    final override fun setAmountImeOptions(hasNext: Boolean) {
        if (amountField != null) {
            amountField!!.setImeOptions(if (hasNext) EditorInfo.IME_ACTION_NEXT else EditorInfo.IME_ACTION_DONE)
        }
    }

    /**
     * While loading, confirm is disabled, contentView is shown and scrollView is hidden; when
     * loading ends, this is reversed. Both views must be assigned before this runs.
     */
    override fun setSubmitLoading(isLoading: Boolean) {
        confirmButton!!.isEnabled = !isLoading
        contentView!!.visibility = if (isLoading) View.VISIBLE else View.GONE
        scrollView!!.visibility = if (!isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Progress is kept in the app-bar model: hideProgress passes false, false and showProgress
     * passes true, true to setBadgeCount.
     */
    final override fun hideProgress() {
        appBarViewModel.setBadgeCount(false, false)
    }

    final override fun showProgress() {
        appBarViewModel.setBadgeCount(true, true)
    }

    /**
     * Stops the progress indicator before going back.
     */
    final override fun close() {
        hideProgress()
        requireActivity().onBackPressed()
    }

    /**
     * canScrollVertically(-1) is true only when there is content above, so a view already at the
     * top is left alone.
     */
    final override fun scrollToTop() {
        if (scrollView!!.canScrollVertically(-1)) {
            scrollView!!.scrollTo(0, 0)
        }
    }

    /**
     * Launches RecurrenceActivity through recurrenceLauncher with the reservation's contact and
     * kind, and the only-recurrent flag.
     */
    final override fun openRecurrence(reservation: Reservation, dueDate: LocalDate?, onlyRecurrent: Boolean) {
        val intent = Intent(activity, RecurrenceActivity::class.java)
        // A shift happens only when the variant has a due-date option. With server date D and
        // dueDate D, D+1 is passed; any other date, or no due-date option, passes dueDate
        // unchanged. A null dueDate adds no date extra.
        if (dueDate != null) {
            // Same-day due dates start the recurrence on the following day
            if (PaymentVariant.hasDueDateOption(variant, features) &&
                dueDate.isEqual(ServerClock.timeForVariant(variant).toLocalDate())
            ) {
                intent.putExtra("extra_recurrence_due_date", dueDate.plusDays(1L))
            } else {
                intent.putExtra("extra_recurrence_due_date", dueDate)
            }
        }
        intent.putExtra("extra_recurrence_current", reservation.contact)
        intent.putExtra("extra_recurrence_payment_type", reservation.kind)
        intent.putExtra("extra_show_only_recurrent_value", onlyRecurrent)
        recurrenceLauncher.launch(intent)
    }

    /**
     * Skipped when detached or after state is saved. The stored selectableDates list goes to
     * setNonSelectableDates only when it is non-empty, and the controller is kept in datePicker.
     */
    override fun showDatePicker(selected: LocalDate, min: LocalDate, max: LocalDate) {
        if (activity == null || isStateSaved) {
            return
        }
        datePicker = DatePickerController(0, activity!!, selected, ComposeDateLambda(this) as (Int, LocalDate?) -> Unit).apply {
            setMinDate(min)
            setMaxDate(max)
            if (!selectableDates.isEmpty()) {
                setNonSelectableDates(selectableDates)
            }
            show()
        }
    }

    /**
     * messageViewModel must already exist here. The own-message watcher writes every change into
     * presenter.paymentCopy.ownMessage and then updates the counter through the view.
     */
    open fun bindInputListeners() {
        amountField!!.addFocusChangeListener(SearchFocusListener(this))
        messageField!!.addTextWatcher(messageViewModel!!)
        messageField!!.addFocusChangeListener(MessageFocusListener(this, 1))
        ownMessageField!!.addTextWatcher(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                val presenter = presenter
                val message = editable.toString()
                presenter.paymentCopy.ownMessage = message
                presenter.view().setCounterEnabled(message.isEmpty())
            }
        })
        ownMessageField!!.addFocusChangeListener(FieldFocusListener(this))
    }

    /**
     * Bound in bindViews; setSubmitLoading toggles whether it is enabled.
     */
    var confirmButton: NccButton? = null

    final override fun setRecurrenceState(speed: PaymentSpeed) {
        if (messageViewModel != null) {
            messageViewModel!!.paymentSpeed = speed
        }
    }

    final override fun setRecurrenceText(recurrenceText: String) {
        if (recurrenceItem != null) {
            recurrenceItem!!.setPrimaryText(recurrenceText)
        }
    }

    /**
     * When shown, the separator copies the due-date row's visibility, so it appears only if that
     * row is visible. A tap on the row opens showRecurrenceDialog, which concrete forms implement.
     */
    final override fun setRecurrenceRowVisible(visible: Boolean) {
        val separator = optionsView!!.findViewById<View>(PaymentR.id.payment_options_separator)
        if (visible) {
            separator.visibility = dueDateItem!!.visibility
            recurrenceItem!!.visibility = View.VISIBLE
            recurrenceItem!!.setOnClickListener(DebouncedClickListener { showRecurrenceDialog() })
        } else {
            recurrenceItem!!.visibility = View.GONE
            separator.visibility = View.GONE
        }
    }

    final override fun showDueDate() {
        dueDateItem!!.visibility = View.VISIBLE
    }

    /**
     * Copies into the existing list, so later changes to the caller's list do not affect the
     * picker.
     */
    final override fun setSelectableDates(selectableDates: ArrayList<LocalDate>) {
        this.selectableDates.clear()
        this.selectableDates.addAll(selectableDates)
    }

    /**
     * Writes through setTextInternal, and only when the text differs.
     */
    final override fun setMessage(message: String) {
        if (!messageField!!.isTextEqual(message)) {
            messageField!!.setTextInternal(message)
        }
    }

    override fun setMessageVisible(visible: Boolean) {
        messageFieldContainer!!.visibility = if (visible) View.VISIBLE else View.GONE
        ownMessageField!!.setHasBottomMargin(messageFieldContainer!!.visibility != View.VISIBLE)
    }

    final override fun setMessageFieldName(resId: Int) {
        messageField!!.setFieldName(resId)
    }

    final override fun setOwnMessageFieldName(resId: Int) {
        ownMessageField!!.setFieldName(resId)
    }

    /**
     * Applies to the own-message field: the counter and the input cap share one length, and
     * updateCounter refreshes the shown count.
     */
    final override fun setMaxMessageLength(length: Int) {
        ownMessageField!!.setMaxCounterLength(length)
        ownMessageField!!.setMaxInputLength(length)
        ownMessageField!!.updateCounter()
    }

    override fun onLoadingChanged(isLoading: Boolean) {}

    /**
     * Returns the reservation under EXTRA_PAYMENT_DATA, with result code 11 when isEnabled is true
     * and 10 otherwise, then finishes; nothing happens when detached.
     */
    override fun setResultAndFinish(reservation: Reservation) {
        if (activity != null) {
            val intent = Intent().apply { putExtra("EXTRA_PAYMENT_DATA", reservation) }
            if (reservation.isEnabled) {
                activity!!.setResult(11, intent)
            } else {
                activity!!.setResult(10, intent)
            }
            activity!!.finish()
        }
    }

    /**
     * Only pops the back stack, and only when attached with unsaved state; setFromAccount does the
     * same before filling the picker.
     */
    override fun onFromAccountSelected(product: Product) {
        if (activity != null && !isStateSaved) {
            activity!!.supportFragmentManager.popBackStack()
        }
    }

    /**
     * Clears these references before super.onDestroyView. Until bindViews runs again, setters that
     * reach them through !! throw NullPointerException.
     */
    override fun onDestroyView() {
        ownMessageField = null
        messageField = null
        ownMessageContainer = null
        messageFieldContainer = null
        optionsView = null
        accountsSameErrorView = null
        cardToLoanErrorView = null
        recurrenceItem = null
        recurrenceContainer = null
        super.onDestroyView()
    }
}
