package nb.features.payment.pay.view

import adapter.AdapterRegistry
import adapter.BankHeaderItem
import adapter.TaggedHeaderFactory
import adapter.ItemAdapter
import address.Beneficiary
import address.BeneficiaryType
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import app.loan.invoice.Bank
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.features.FeatureFlags
import app.fragment.BaseMvpFragment
import app.payment.form.PaymentFormPresenter2
import app.payment.list.PaymentItemBinder3
import app.payment.ui.AccountInputItem
import app.payment.ui.AccountInputHolder
import app.payment.ui.AccountTabHolder
import app.payment.ui.IntHolder
import app.payment.ui.InvoiceTabHolder
import app.payment.ui.TabBarItemBinder
import app.payment.ui.TextState
import app.ui6.SimpleTextWatcher
import app.payment.ui.PayeeTextWatcher
import app.iban.AutocompleteWatcher
import app.ui.CallbackAdapter
import app.ui.callbacks.SwitchAction
import app.debug.SystemUtils
import adapter.ViewHolderBase
import app.payment.ui.AccountNumberHolder
import app.payment.ui.ActionBinder
import app.payment.ui.AdapterBinder
import app.payment.ui.BeneficiaryRowHolder
import app.payment.ui.BeneficiaryViewModel
import app.payment.ui.BooleanHolder
import app.payment.ui.FieldBinder
import app.payment.ui.FieldState
import app.payment.ui.NameFieldHolder
import app.payment.ui.NickNameHolder
import app.payment.ui.NickNameItem
import app.payment.ui.PaymentSourceItemBinder
import app.payment.ui.RecipientItem
import app.payment.ui.RemoveRangeRunnable
import app.payment.ui.TextFieldState
import app.ui.util.ActivityUtils
import app.ui.widgets.ItemBinder
import com.cydalia.ncc.NccInputField
import nb.common.config.AppVariant
import nb.features.payment.R
import org.koin.android.ext.android.get

/**
 * Picks or enters the recipient of a payment, or edits a saved beneficiary (beneficiary mode).
 * The form rows come first in the list, the saved beneficiaries follow from [listOffset]. The
 * pick goes to the host activity through [BeneficiarySelectionListener].
 *
 * Arguments: "preselected" (Beneficiary, may be missing), "save_button_checked",
 * "is_beneficiary_mode", "is_new_payment", "is_crossborder_payment",
 * "EXTRA_SHOW_INVOICE_TAB_FIRST".
 */
class RecipientFragment : BaseMvpFragment<RecipientView, PaymentFormPresenter2>(), RecipientView {

    /** Implemented by the host activity. */
    interface BeneficiarySelectionListener {
        fun onBeneficiarySelected(beneficiary: Beneficiary, wasChecked: Boolean, wasSaved: Boolean)
    }

    val config: AppVariant by lazy { get<AppVariant>() }
    val featureFlags: FeatureFlags by lazy { get<FeatureFlags>() }

    var crossborderPayment = false
    var beneficiaryMode = false
    var newPayment = false
    var saveButtonChecked = false
    var showInvoiceTabFirst = false
    var preselected: Beneficiary? = null

    /** The list; also the view the keyboard is hidden from. */
    @JvmField
    var inputField: View? = null
    var progress: View? = null
    var beneficiaryAdapter: ItemAdapter? = null
    @JvmField
    var listOffset = 0

    // Rows and fields of the form, set by the row binders when a row is bound.
    var internationalTab: TextFieldState? = null
    var invoiceTab: FieldState? = null
    var accountInputItem: AccountInputItem? = null
    var nameInputItem: RecipientItem? = null
    var nicknameInputItem: NickNameItem? = null
    var accountNumberField: NccInputField? = null
    var recipientNameField: NccInputField? = null
    var nicknameField: NccInputField? = null

    // Input restored after recreation; the row binders put it back into the fields.
    var savedAccountNumber: String? = null
    var savedRecipientName: String? = null
    var savedNickname: String? = null

    // Error state of the tab rows, read when those rows are bound again.
    var lbanErrorRes = 0
    var giroErrorRes = 0
    var clearingNumberError = false
    var accountNumberError = false
    var giroTypeError = false
    var referenceError = false
    var creditorError = false
    var paymentTypeMissing = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val args = arguments
        if (args != null) {
            preselected = BundleCompat.getParcelable(args, "preselected", Beneficiary::class.java)
            saveButtonChecked = args.getBoolean("save_button_checked", false)
            beneficiaryMode = args.getBoolean("is_beneficiary_mode", false)
            newPayment = args.getBoolean("is_new_payment", false)
            crossborderPayment = args.getBoolean("is_crossborder_payment", false)
            showInvoiceTabFirst = args.getBoolean("EXTRA_SHOW_INVOICE_TAB_FIRST", false)
        }
    }

    override fun createPresenter(): PaymentFormPresenter2 =
        PaymentFormPresenter2(
            config,
            featureFlags,
            get(),
            get(),
            get(),
            crossborderPayment,
            showInvoiceTabFirst,
        ).also {
            it.originalBeneficiary = preselected
            it.isEditMode = beneficiaryMode
            it.checkNameUnique = saveButtonChecked
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            savedAccountNumber = savedInstanceState.getString(KEY_ACCOUNT_NUMBER)
            savedRecipientName = savedInstanceState.getString(KEY_RECIPIENT_NAME)
            savedNickname = savedInstanceState.getString(KEY_NICKNAME)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        root.id = R.id.recipient_fragment
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        val adapter = ItemAdapter(createRegistry())
        list.adapter = adapter
        beneficiaryAdapter = adapter
        inputField = list
        root.addView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val spinner = ProgressBar(context)
        spinner.visibility = View.GONE
        root.addView(
            spinner,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER),
        )
        progress = spinner
        return root
    }

    /** Each form row and the beneficiary rows, with the binders that wire them to this fragment. */
    fun createRegistry(): AdapterRegistry =
        AdapterRegistry().apply {
            register(TextFieldState::class.java, R.layout.recipient_international_tab, AccountNumberHolder::class.java)
            setBinder<TextFieldState>(TextFieldState::class.java, PaymentItemBinder3(this@RecipientFragment, 5))
            register(AccountInputItem::class.java, R.layout.recipient_account_input_item, AccountInputHolder::class.java)
            setBinder<AccountInputItem>(AccountInputItem::class.java, object : SystemUtils() {
                override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
                    accountInputItem = item as AccountInputItem
                    val field = (adapterItem as AccountInputHolder).accountNumberField
                    accountNumberField = field
                    field.addTextWatcher(AutocompleteWatcher(PayeeTextWatcher(this@RecipientFragment), CallbackAdapter(0, this@RecipientFragment)))
                    // The payee type's selector is the form's go-on step.
                    adapterItem.itemView.findViewById<View>(R.id.payment_type_container)
                        .setOnClickListener { SwitchAction(12, this@RecipientFragment).invoke() }
                    adapterItem.itemView.findViewById<View>(R.id.payment_type_error).visibility =
                        if (paymentTypeMissing) View.VISIBLE else View.GONE
                }
            })
            // The Danish form's rows: the tabs and the account tab (clearing number and account).
            register(IntHolder::class.java, R.layout.recipient_tabs_item, TabBarItemBinder::class.java)
            register(TextState::class.java, R.layout.recipient_account_tab, AccountTabHolder::class.java)
            setBinder<TextState>(TextState::class.java, object : SystemUtils() {
                override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
                    val tab = item as TextState
                    (adapterItem as AccountTabHolder).clearingField.addTextWatcher(object : SimpleTextWatcher() {
                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                            tab.title = s.toString()
                            presenter.clearingNumber = tab.title
                            presenter.filterByClearingAccount()
                        }
                    })
                    adapterItem.accountField.addTextWatcher(object : SimpleTextWatcher() {
                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                            tab.text = s.toString()
                            presenter.accountNumber = tab.text
                            presenter.filterByClearingAccount()
                        }
                    })
                }
            })
            // The giro tab: type code, reference and creditor number.
            register(FieldState::class.java, R.layout.recipient_invoice_tab, InvoiceTabHolder::class.java)
            setBinder<FieldState>(FieldState::class.java, object : SystemUtils() {
                override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
                    val tab = item as FieldState
                    invoiceTab = tab
                    (adapterItem as InvoiceTabHolder).typeField.addTextWatcher(object : SimpleTextWatcher() {
                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                            tab.kind = InvoiceTabHolder.kindOf(s.toString())
                            presenter.giroType = s.toString()
                            presenter.filterByGiro()
                        }
                    })
                    adapterItem.referenceField.addTextWatcher(object : SimpleTextWatcher() {
                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                            tab.title = s.toString()
                            presenter.reference = tab.title
                        }
                    })
                    adapterItem.creditorField.addTextWatcher(object : SimpleTextWatcher() {
                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                            tab.text = s.toString()
                            presenter.creditorNumber = tab.text
                            presenter.filterByGiro()
                        }
                    })
                }
            })
            register(RecipientItem::class.java, R.layout.recipient_name_input_item, NameFieldHolder::class.java)
            setBinder<RecipientItem>(RecipientItem::class.java, ItemBinder(this@RecipientFragment, 1))
            register(NickNameItem::class.java, R.layout.recipient_nickname_input_item, NickNameHolder::class.java)
            setBinder<NickNameItem>(NickNameItem::class.java, FieldBinder(this@RecipientFragment, 0))
            registerProgrammatic(BooleanHolder::class.java, PaymentSourceItemBinder::class.java)
            setBinder<BooleanHolder>(BooleanHolder::class.java, AdapterBinder(this@RecipientFragment, 0))
            registerProgrammatic(BankHeaderItem::class.java, TaggedHeaderFactory::class.java)
            registerProgrammatic(BeneficiaryViewModel::class.java, BeneficiaryRowHolder::class.java)
            setBinder<BeneficiaryViewModel>(BeneficiaryViewModel::class.java, ActionBinder(this@RecipientFragment))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setLoading(true)
        // The saved beneficiaries are listed under the form; beneficiary mode has no save toggle.
        presenter.subscriptions.b(
            presenter.beneficiaryService.loadAll().subscribe(
                { saved -> presenter.buildItems(saved, !beneficiaryMode) },
                { _ -> presenter.buildItems(emptyList(), !beneficiaryMode) },
            ),
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_ACCOUNT_NUMBER, accountNumberField?.textString ?: savedAccountNumber)
        outState.putString(KEY_RECIPIENT_NAME, recipientNameField?.textString ?: savedRecipientName)
        outState.putString(KEY_NICKNAME, nicknameField?.textString ?: savedNickname)
    }

    override fun onDestroyView() {
        ActivityUtils.hideKeyboard(inputField)
        accountNumberField = null
        recipientNameField = null
        nicknameField = null
        inputField = null
        progress = null
        beneficiaryAdapter = null
        super.onDestroyView()
    }

    override fun showTypes(items: List<Any>) {
        val adapter = beneficiaryAdapter ?: return
        // The saved beneficiaries follow the form rows, until the presenter sets their offset itself.
        listOffset = items.size
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }

    override fun setListOffset(offset: Int) {
        listOffset = offset
    }

    override fun showItems(items: List<BeneficiaryViewModel>) {
        val adapter = beneficiaryAdapter ?: return
        if (listOffset < adapter.items.size) {
            RemoveRangeRunnable(this, listOffset).run()
        }
        val start = adapter.items.size
        adapter.addAll(items)
        adapter.notifyItemRangeInserted(start, items.size)
    }

    override fun showEmptyBeneficiaries() {
        val adapter = beneficiaryAdapter ?: return
        if (listOffset < adapter.items.size) {
            RemoveRangeRunnable(this, listOffset).run()
        }
    }

    override fun setLoading(loading: Boolean) {
        progress?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showContent() {
        progress?.visibility = View.GONE
        inputField?.visibility = View.VISIBLE
        beneficiaryAdapter?.notifyDataSetChanged()
    }

    override fun scrollToTop() {
        (inputField as? RecyclerView)?.scrollToPosition(0)
    }

    override fun showPaymentType(type: BeneficiaryType, bankName: String?) {
        val item = accountInputItem ?: return
        item.paymentType = type
        item.bankName = bankName
        refreshRow(item)
    }

    override fun proceed(account: String?) {
        if (account != null) {
            presenter.setAccountNumber(account)
        }
        presenter.validateAndSave()
    }

    /** Hands the type or bank picked on [PaymentTypeActivity] to the presenter. */
    val paymentTypeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                val type = data.extras?.let { BundleCompat.getSerializable(it, "selected_type", BeneficiaryType::class.java) }
                val bank = IntentCompat.getParcelableExtra(data, "selected_bank", Bank::class.java)
                if (type != null) {
                    selectTypeAndGoOn(type, null)
                } else if (bank != null) {
                    selectTypeAndGoOn(BeneficiaryType.THIRD_PARTY, bank)
                }
            }
        }

    /** The type picked in the go-on step; a typed account number then goes on to be validated and saved. */
    fun selectTypeAndGoOn(type: BeneficiaryType, bank: Bank?) {
        presenter.selectPaymentType(type, bank)
        val account = presenter.accountNumber
        if (!account.isNullOrEmpty()) {
            proceed(account)
        }
    }

    /**
     * The Swedish form (plusgiro, bankgiro or another bank's account) picks the payee number's type
     * on [PaymentTypeActivity], and goes on with the type picked there. Elsewhere the account's
     * type follows from the form (the presenter's type validators are the Swedish ones), and the
     * form goes on with the typed account at once.
     */
    override fun openPayeeSelection(type: BeneficiaryType?, payee: Beneficiary, account: String?, reference: String?) {
        if (config.country == 3 && !crossborderPayment) {
            val intent = Intent(requireContext(), PaymentTypeActivity::class.java)
            if (type != null) {
                intent.putExtra("preselected_type", type)
            }
            intent.putExtra("is_new_payment", newPayment)
            intent.putExtra("account_number", account)
            intent.putExtra("preselected_bank", presenter.selectedBank)
            paymentTypeLauncher.launch(intent)
        } else {
            proceed(account)
        }
    }

    override fun showPaymentTypeMissing(missing: Boolean) {
        paymentTypeMissing = missing
        accountInputItem?.let { refreshRow(it) }
    }

    override fun showAccountError(errorRes: Int) {
        val field = accountNumberField ?: return
        if (errorRes != 0) field.setError(errorRes) else field.clearError()
    }

    override fun showNameError(errorRes: Int, focus: Boolean) {
        val field = recipientNameField ?: return
        if (errorRes != 0) field.setError(errorRes) else field.clearError()
        if (focus) field.requestFocus()
    }

    override fun showNicknameError(errorRes: Int, focus: Boolean) {
        val field = nicknameField ?: return
        if (errorRes != 0) {
            val text = getString(errorRes)
            field.setError(text)
            // The row shows the error again when it is bound anew.
            nicknameInputItem?.reference = text
        } else {
            field.clearError()
            nicknameInputItem?.reference = null
        }
        if (focus) field.requestFocus()
    }

    override fun showLbanError(errorRes: Int) {
        lbanErrorRes = errorRes
        internationalTab?.let { refreshRow(it) }
    }

    override fun showClearingNumberError(show: Boolean) {
        clearingNumberError = show
    }

    override fun showAccountNumberError(show: Boolean) {
        accountNumberError = show
    }

    override fun showGiroError(errorRes: Int) {
        giroErrorRes = errorRes
        invoiceTab?.let { refreshRow(it) }
    }

    override fun showGiroTypeError(show: Boolean) {
        giroTypeError = show
    }

    override fun showReferenceError(show: Boolean) {
        referenceError = show
    }

    override fun showCreditorError(show: Boolean) {
        creditorError = show
    }

    override fun showSubtitle(number: String) {
        accountNumberField?.setBottomHint(number)
    }

    override fun selectBeneficiary(beneficiary: Beneficiary, saveChecked: Boolean, saveEnabled: Boolean) {
        ActivityUtils.hideKeyboard(inputField)
        (activity as? BeneficiarySelectionListener)?.onBeneficiarySelected(beneficiary, saveChecked, saveEnabled)
    }

    override fun dismissDialog() {
        accountNumberField?.clearError()
    }

    override fun showProgress() {
        recipientNameField?.clearError()
    }

    override fun showNoItems() {
        giroErrorRes = 0
        invoiceTab?.let { refreshRow(it) }
    }

    override fun setBackEnabled(enabled: Boolean) {
        creditorError = enabled
        invoiceTab?.let { refreshRow(it) }
    }

    /** Rebinds the row that shows [item], if it is in the list. */
    fun refreshRow(item: Any) {
        val adapter = beneficiaryAdapter ?: return
        val position = adapter.items.indexOf(item)
        if (position >= 0) adapter.notifyItemChanged(position)
    }

    companion object {
        const val KEY_ACCOUNT_NUMBER = "saved_account_number"
        const val KEY_RECIPIENT_NAME = "saved_recipient_name"
        const val KEY_NICKNAME = "saved_nickname"
    }
}
