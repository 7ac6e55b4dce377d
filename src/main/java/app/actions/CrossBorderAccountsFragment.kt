package app.actions

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import api2.ExchangeRateRepository
import app.common.features.ExchangeRateSource
import app.common.features.ServiceType
import app.crossborder.CrossBorderPaymentPresenter2
import app.crossborder.view.CrossBorderPaymentView
import app.payment5.ReferenceRules
import nb.common.networking.rest.AuthenticatingRetrofit
import app.fragment.BaseMvpFragment
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.payment.fees.isMarketThree
import app.payment.fees.lineCount
import app.payment.ui2.CountryNames
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductFilterMap
import app.productfilter.ProductFilterValue
import app.ui6.FragmentType
import app.ui6.ResourceStringProvider
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.NccSingleTextItem
import faq.model.common.uitoolkit.R
import java.util.Locale
import mvp.BaseView
import nb.common.config.FeatureFlag
import nb.features.payment.R as PaymentR
import nb.features.payment.crossborder.R as CrossborderR
import org.koin.android.ext.android.get

/**
 * First page of the international payment form: the accounts to pay from and to. The payment
 * presenter drives it (its accounts half, through accountsView); the page builds its own, as the
 * form's other pages do. It counts as a top-level page (see BaseMvpFragment.isTopLevel), so the app
 * bar state is kept when its view is created.
 */
class CrossBorderAccountsFragment : BaseMvpFragment<CrossBorderPaymentView, CrossBorderPaymentPresenter2>(), BaseView {

    override fun createPresenter() = CrossBorderPaymentPresenter2(
        requireContext(),
        get(),
        get(),
        get(),
        ReferenceRules(get(), get()),
        get(),
        get(),
        ExchangeRateRepository(get(AuthenticatingRetrofit.qualifier), get<ExchangeRateSource>().urlFor(ServiceType.EXCHANGE_RATE)),
    )

    /** The payment presenter that drives this page. */
    val paymentPresenter: CrossBorderPaymentPresenter2
        get() = presenter

    /** Set in onCreateView and cleared in onDestroyView. */
    private var viewBinding: CrossBorderAccountsBinding? = null

    /** The page's views; throws outside the view's lifetime. */
    val binding: CrossBorderAccountsBinding
        get() = viewBinding ?: throw IllegalStateException()

    /**
     * The account picker's result: RESULT_OK with the "selected_product" parcel makes it the
     * account paid from. Registered as a property initializer, before the fragment is created.
     */
    val fromAccountLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        if (result.resultCode == android.app.Activity.RESULT_OK && data != null) {
            binding.accountSelectorFieldFrom.input.clearError()
            val product = data.extras?.let { BundleCompat.getParcelable(it, "selected_product", Product::class.java) }
            if (product != null) {
                paymentPresenter.initFrom(product, requireContext())
                showFromAccount(product)
            }
            binding.accountSelectorFieldFrom.input.requestFocus()
        }
    }

    /**
     * The recipient picker's result: it answers 1 (RESULT_FIRST_USER) with the updated reservation
     * under "EXTRA_PAYMENT_DATA", which becomes the payment's recipient.
     */
    val recipientLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        if (result.resultCode == 1 && data != null) {
            binding.accountSelectorFieldTo.input.clearError()
            val reservation = data.extras?.let { BundleCompat.getParcelable(it, "EXTRA_PAYMENT_DATA", Reservation::class.java) }
            if (reservation != null) {
                paymentPresenter.updatePaymentData(reservation)
                showRecipientAndAddress()
            }
            binding.accountSelectorFieldTo.input.requestFocus()
        }
    }

    /**
     * The country list's result for the recipient's address: code 2001 carries the ISO code under
     * "EXTRA_COUNTRY" (the list is opened with EXTRA_IS_BANK_COUNTRY false).
     */
    val countryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        if (result.resultCode == 2001 && data != null) {
            paymentPresenter.applyFieldValue(data.getStringExtra("EXTRA_COUNTRY"))
            showCountry()
            binding.countrySelector.binding.inputField.requestFocus()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val scrollView = ScrollView(context)
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        scrollView.addView(content)

        // Each row is the single NccInputField of recipient_name_input_item; the picker rows (the
        // accounts and the country) that of crossborder_picker_input_item, which is not typed into.
        fun addField(id: Int, nameRes: Int, layout: Int = PaymentR.layout.recipient_name_input_item): NccInputField =
            (inflater.inflate(layout, content, false) as NccInputField).also {
                it.id = id
                it.setFieldName(nameRes)
                content.addView(it)
            }

        val from = addField(CrossborderR.id.account_selector_field_from, R.string.G_From, CrossborderR.layout.crossborder_picker_input_item)
        val to = addField(CrossborderR.id.account_selector_field_to, R.string.G_To, CrossborderR.layout.crossborder_picker_input_item)
        // The own-transfer switch belongs to the first own-transfer flow only, the one in which
        // the presenter resets it when the recipient changes.
        val features = paymentPresenter.features
        val ownTransferSwitch = if (features.isEnabled(FeatureFlag.CROSSBORDER_OWNTRANSFER) &&
            !features.isEnabled(FeatureFlag.CROSSBORDER_OWNTRANSFER_V2)
        ) {
            NccSingleTextItem(context, SWITCH_ROW).also {
                it.setPrimaryText(getString(R.string.Payment_Crossborder_Owntransfer_Label))
                it.itemChecked = paymentPresenter.paymentData.approved
                content.addView(it)
            }
        } else {
            null
        }
        // Market three has one address field; the other markets one field per address line.
        val variant = paymentPresenter.variant
        val lineNames = intArrayOf(
            R.string.Payment_CrossBorder_RecipientAddress_Line1,
            R.string.Payment_CrossBorder_RecipientAddress_Line2,
            R.string.Payment_CrossBorder_RecipientAddress_Line3,
        )
        val lineCount = if (variant.isMarketThree()) 1 else variant.lineCount().coerceIn(1, lineNames.size)
        val addressFields = (0 until lineCount).map { index ->
            addField(if (index == 0) CrossborderR.id.payment_recipient_address_field else View.generateViewId(),
                if (variant.isMarketThree()) R.string.G_Address else lineNames[index])
        }
        val country = addField(CrossborderR.id.recipient_address_country, R.string.G_Country, CrossborderR.layout.crossborder_picker_input_item)
        // Market three keeps the country inside its single address field.
        if (variant.isMarketThree()) {
            country.visibility = View.GONE
        }
        val continueButton = NccButton(context).also {
            it.setText(getString(R.string.G_Continue))
            content.addView(it)
        }

        viewBinding = CrossBorderAccountsBinding(
            scrollView,
            content,
            AccountSelectorFieldBinding(from),
            AccountSelectorFieldBinding(to),
            ownTransferSwitch,
            addressFields,
            CountrySelector(CountrySelectorBinding(country)),
            continueButton,
        )
        return scrollView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        paymentPresenter.stringProvider = ResourceStringProvider(resources)
        // Typed address lines go into the presenter's address values, where the continue check and
        // the beneficiary's address read them; the country keeps its own entry after the lines.
        binding.addressFields.forEachIndexed { index, field ->
            field.addTextWatcher(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val values = paymentPresenter.values
                    if (index < values.size) {
                        values[index] = s?.toString()
                        field.clearError()
                    }
                }
            })
        }
        // The rows' and continue's actions: "select-account", "select-recipient", the recipient
        // country and the continue check.
        binding.accountSelectorFieldFrom.input.setInputFieldClickListener { ActionInvoker(0, this).invoke() }
        binding.accountSelectorFieldTo.input.setInputFieldClickListener { CallbackInvoker(0, this).invoke() }
        binding.countrySelector.binding.inputField.setInputFieldClickListener { ThunkAction(0, this).invoke() }
        binding.continueButton.setOnClickListener(ViewClickListener(this, 0))
        binding.ownTransferSwitch?.setSwitchOnCheckedListener(ToggleCheckedListener(this))
        paymentPresenter.selectedSource?.let { showFromAccount(it) }
        showRecipientAndAddress()
        paymentPresenter.accountsView = pageView
    }

    override fun onDestroyView() {
        if (paymentPresenter.accountsView === pageView) {
            paymentPresenter.accountsView = null
        }
        viewBinding = null
        super.onDestroyView()
    }

    /**
     * What the payment presenter and the form's actions show on this page while its view exists
     * (the presenter's accountsView between onViewCreated and onDestroyView).
     */
    val pageView: AccountsPageView = object : AccountsPageView {
        private fun address(index: Int): NccInputField? = binding.addressFields.getOrNull(index)

        private val countryField: NccInputField
            get() = binding.countrySelector.binding.inputField

        override fun showBarcode(value: String) { address(0)?.setText(value) }

        override fun showOcrCode(value: String) { address(1)?.setText(value) }

        override fun showCurrencyCode(value: String) { address(2)?.setText(value) }

        override fun showOwner(value: String) { address(0)?.setText(value) }

        override fun showSummaryScreen() { address(0)?.clearError() }

        override fun refresh() { address(1)?.clearError() }

        override fun finishFlow() { address(2)?.clearError() }

        override fun showCreditorName(name: String) { address(0)?.setError(name) }

        override fun showMessageText(message: String) { address(1)?.setError(message) }

        override fun showReference(reference: String) { address(2)?.setError(reference) }

        override fun showAlias(value: String) { address(0)?.setError(value) }

        override fun showRecipient(name: String, account: String) {
            val field = binding.accountSelectorFieldTo.input
            field.clearError()
            field.setText(name)
            field.setBottomHint(account.ifEmpty { null })
        }

        override fun showProduct(product: Product) {
            binding.accountSelectorFieldFrom.input.clearError()
            showFromAccount(product)
        }

        override fun showDueDate(date: String) { countryField.setText(date) }

        override fun goToNext() { countryField.clearError() }

        override fun retry() { countryField.setText(null) }

        override fun showLoadingDialog() { countryField.setError(R.string.G_SelectCountry_Label) }

        override fun showAccountSelector() {
            binding.accountSelectorFieldFrom.input.setError(R.string.Payments_Household_FromAccountIsRequired)
        }

        override fun showPicker() { binding.accountSelectorFieldTo.input.setError(R.string.Payments_SelectRecipient) }

        override fun reset() { binding.accountSelectorFieldTo.input.setError(R.string.Payments_SelectRecipient) }

        override fun setSwitch(on: Boolean) {
            binding.ownTransferSwitch?.itemChecked = on
        }

        override fun showCount(value: Int) {
            view?.findViewById<View>(value)?.requestFocus()
        }

        /** The account picker, with [product] preselected; its result comes to fromAccountLauncher. */
        override fun showProductDetails(product: Product?) {
            val intent = Intent(requireContext(), FragmentType.PRODUCTS_ACTIVITY.activityClass())
            intent.putExtra("view_title", R.string.Payment_ChooseAccount_Label)
            intent.putExtra("preselected_product_id", product?.id)
            intent.putExtra("products_empty_id", R.string.G_No_Payment_Accounts_Available)
            intent.putExtra("select_from_product", true)
            // The picker requires a filter: the accounts that may be transferred from (view flag 4),
            // as the app's other account pickers of payments ask.
            intent.putExtra("product_filter", ProductFilterMap().apply { putFilter(ProductCategory.ACCOUNT, ProductFilterValue(4)) })
            fromAccountLauncher.launch(intent)
        }

        /**
         * The recipient picker in payment mode; a cross-border reservation makes it a cross-border
         * recipient. Its result comes to recipientLauncher.
         */
        override fun showTransaction(value: Reservation) {
            val builder = Reservation.Builder(value)
            builder.kind = PaymentType.CROSSBORDER
            val intent = Intent(requireContext(), FragmentType.RECIPIENT_ACTIVITY.activityClass())
            intent.putExtra("EXTRA_PAYMENT_DATA", Reservation(builder))
            recipientLauncher.launch(intent)
        }

        /** The page passed its check: the form gets the draft and the reservation and moves on. */
        override fun showTransfer(transfer: Transfer, reservation: Reservation) {
            parentFragmentManager.setFragmentResult(
                REQUEST_ACCOUNTS,
                bundleOf(EXTRA_RESULT_FORM_STATUS to transfer, EXTRA_RESULT_FORM_DATA to reservation),
            )
        }
    }

    /** The from row shows the account's title, and its summary as the bottom hint. */
    private fun showFromAccount(product: Product) {
        val field = binding.accountSelectorFieldFrom.input
        field.setText(product.title)
        field.setBottomHint(product.getSummary(requireContext()))
    }

    /** The recipient row, the address lines and the country as the presenter holds them. */
    private fun showRecipientAndAddress() {
        val data = paymentPresenter.paymentData
        val name = data.publisher ?: data.author
        binding.accountSelectorFieldTo.input.setText(listOfNotNull(name?.takeIf { it.isNotEmpty() }, data.code).joinToString("\n"))
        val values = paymentPresenter.values
        binding.addressFields.forEachIndexed { index, field ->
            field.setText(values.getOrNull(index).orEmpty())
        }
        showCountry()
    }

    /** The country row shows the localized name of the country entry of the address values. */
    private fun showCountry() {
        val variant = paymentPresenter.variant
        val code = if (variant.isMarketThree()) null else paymentPresenter.values.getOrNull(variant.lineCount())
        val name = CountryNames.countryName(Locale.getDefault(), paymentPresenter.stringProvider, code)
        binding.countrySelector.binding.inputField.setText(name)
        if (name.isNotBlank()) {
            binding.countrySelector.binding.inputField.clearError()
        }
    }

    /**
     * Hands the accounts step to the hosting form, which listens for [REQUEST_ACCOUNTS] and moves
     * its pager on. The reservation this page was opened with travels along.
     */
    fun goToNext() {
        val result = Bundle()
        arguments?.let { result.putAll(it) }
        parentFragmentManager.setFragmentResult(REQUEST_ACCOUNTS, result)
    }

    companion object {
        /** Fragment result key the form listens on for this page. */
        const val REQUEST_ACCOUNTS = "REQUEST_ACCOUNTS"

        /** Result keys of the draft (a Transfer) and the reservation, as the payment info page uses them. */
        const val EXTRA_RESULT_FORM_STATUS = "EXTRA_PAYMENT"
        const val EXTRA_RESULT_FORM_DATA = "payment_data"

        /** NccSingleTextItem's layout type of a row with a switch. */
        private const val SWITCH_ROW = 1163752692
    }
}
