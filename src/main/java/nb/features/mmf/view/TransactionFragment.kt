package nb.features.mmf.view

import Fl.HeaderViewHolder
import accounts.view.TransactionActionListener
import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.KeyValueHolder
import adapter.KeyedSingleDetail
import adapter.PresentedDetail
import address.Beneficiary
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.actions.ActivityResultHandler2
import app.bindings2.MmfTotalsBinding
import app.bindings2.TransactionDetailsFragmentBinding
import app.chatrepo.ChatRepository
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.fragment.HeaderOverlapFragment
import app.listitems.EInvoiceLinkItem
import app.listitems.EInvoiceLinkViewHolder
import app.loan.invoice.Reservation
import app.meeting.booking2.FragmentCallbackHandler
import app.mellenix.ui.ActivityResultHandler
import app.overview.TransactionListView
import app.payments.accounts.AccountSwitchState
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductFilterMap
import app.product.ProductService
import app.receipt.Receipt
import app.tink.TinkRepository
import app.tink.model.TinkTransaction
import app.transactions4.Transaction
import app.transactions5.TransactionDetailsPresenter
import app.ui.accounts.IconDoubleTextDelegate
import app.ui.accounts.IconTextItem
import app.ui.util.ErrorMessages
import app.ui6.FragmentType
import app.ui6.ResourceStringProvider
import bank.transactions.TransactionRepository
import com.cydalia.ncc.NccTopHeaderButtonContainer
import com.cydalia.ncc.SnackbarBuilder
import dordabex.ResultHandler
import faq.model.common.uitoolkit.R
import java.math.BigDecimal
import nb.common.config.AppVariant
import nb.features.payment.pay.view.PaymentActivity
import nb.features.products_common.R as ProductsCommonResources
import nb.features.transactions.receipt.view.ReceiptPrintActivity
import org.koin.android.ext.android.get
import products.state.LayoutStyle

/**
 * Details of one account or card transaction, opened from TransactionListFragment: a collapsing
 * header with the title, amount and date and up to three action buttons, above the detail rows
 * that TransactionDetailsPresenter builds. Arguments: "transaction" (or "loan_transaction"),
 * "product_category" and "product_id".
 */
class TransactionFragment : HeaderOverlapFragment<TransactionListView, TransactionDetailsPresenter>(), TransactionListView {

    private var binding: TransactionDetailsFragmentBinding? = null
    private var headerBinding: MmfTotalsBinding? = null
    private lateinit var recyclerAdapter: ItemAdapter
    private lateinit var topHeader: NccTopHeaderButtonContainer
    /** The beneficiary last created from this transaction, see [setBeneficiary]. */
    private var createdBeneficiary: Beneficiary? = null

    /** Contact creation; its result is handed back through [setBeneficiary]. */
    internal val beneficiaryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(3, this),
    )

    /** New payment copied from the transaction; result code 10 closes this screen. */
    internal val paymentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ResultHandler(2, this),
    )

    /** The category selection of the transaction's Tink counterpart; a changed category rebuilds the details. */
    internal val categoryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result -> if (result.resultCode == Activity.RESULT_OK) presenter.refresh(false) }

    override fun createPresenter(): TransactionDetailsPresenter = TransactionDetailsPresenter(
        requireContext().applicationContext,
        get<AppVariant>(),
        get<FeatureFlags>(),
        get<ProductService>(),
        get<TransactionRepository>(),
        get<ChatRepository>(),
        get<TinkRepository>(),
        get<RxBus>(),
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val topHeader = NccTopHeaderButtonContainer(context).also {
            val headerBinding = MmfTotalsBinding.inflate(inflater, container)
            it.setContent(headerBinding.root)
            this.headerBinding = headerBinding
            it.setImageSource(ProductsCommonResources.drawable.thc_accounts_transactions)
            it.collapsing = true
        }
        this.topHeader = topHeader
        val binding = TransactionDetailsFragmentBinding.inflate(inflater, container)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        headerBinding = null
        super.onDestroyView()
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHeaderContainer(topHeader, true)
        val registry = AdapterRegistry().also { reg ->
            reg.registerProgrammatic(KeyedSingleDetail::class.java, HeaderViewHolder::class.java)
            reg.register(
                PresentedDetail::class.java,
                ProductsCommonResources.layout.double_text_small_large_text_only,
                KeyValueHolder::class.java,
            )
            reg.registerProgrammatic(IconTextItem::class.java, IconDoubleTextDelegate::class.java)
            reg.registerProgrammatic(EInvoiceLinkItem::class.java, EInvoiceLinkViewHolder::class.java)
            // An e-invoice link opens its url in the browser.
            reg.setClickListener(EInvoiceLinkItem::class.java, FragmentCallbackHandler(3, this))
        }
        recyclerAdapter = ItemAdapter(registry)
        val appbar = appBarViewModel
        appbar.setVisible(true)
        appbar.showBackButton()
        val binding = binding ?: throw IllegalStateException()
        val recyclerView = binding.transactionDetailsRecyclerview
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = recyclerAdapter

        val args = requireArguments()
        val productCategory = if (Build.VERSION.SDK_INT >= 33) {
            args.getSerializable("product_category", ProductCategory::class.java)
        } else {
            args.getSerializable("product_category") as? ProductCategory
        } ?: throw IllegalArgumentException("Product category is missing")
        val productId = args.getString("product_id") ?: throw IllegalArgumentException("Product id is missing")
        val presenter = presenter
        presenter.stringProvider = ResourceStringProvider(resources)
        presenter.productId = productId
        presenter.transaction = BundleCompat.getParcelable(args, "transaction", Transaction::class.java)
        // Only the shown transaction's category is loaded; its product is looked up by id.
        synchronized(presenter) {
            presenter.productFilter = ProductFilterMap().apply { putFilter(productCategory, null) }
        }
        hideLoading()
        presenter.reloadAll(false)
    }

    override fun showTransaction(details: AccountSwitchState?, title: String?, amount: BigDecimal?, date: String?, currency: String?) {
        topHeader.title = title
        val hb = headerBinding ?: return
        hb.totalsLabel.text = date
        hb.totalsLabel.visibility = if (date == null) View.GONE else View.VISIBLE
        hb.homeBalance.updateBalance(amount, currency)
        hb.homeBalance.visibility = if (amount == null) View.GONE else View.VISIBLE
    }

    override fun showList(items: ArrayList<Any>) {
        recyclerAdapter.items.clear()
        recyclerAdapter.items.addAll(items)
        recyclerAdapter.notifyDataSetChanged()
        val binding = binding ?: return
        binding.transactionDetailsError.visibility = View.GONE
        binding.transactionDetailsRecyclerview.visibility = View.VISIBLE
    }

    /** Loading has ended: the wait animation goes away. */
    override fun showLoading() {
        val binding = binding ?: return
        binding.transactionDetailsWaitAnimation.visibility = View.GONE
    }

    /** A details request has started: the wait animation is shown. */
    override fun hideLoading() {
        val binding = binding ?: return
        binding.transactionDetailsWaitAnimation.visibility = View.VISIBLE
    }

    /** The detail list has no tabs; the list is brought back to the row at [index]. */
    override fun showTab(index: Int) {
        binding?.transactionDetailsRecyclerview?.scrollToPosition(index)
    }

    override fun showError(message: String?) {
        val binding = binding ?: return
        binding.transactionDetailsError.setErrorLabel(
            ErrorMessages.getLocalizedError(R.string.error_default, requireContext(), message)
        )
        binding.transactionDetailsError.visibility = View.VISIBLE
    }

    override fun showCards(buttons: Array<LayoutStyle?>) {
        for (style in buttons) {
            if (style == null) continue
            topHeader.setButton(style.width, style.iconRes, style.textRes, TransactionActionListener(5, this, style))
            topHeader.getButton(style.width)?.isEnabled = style.isEnabled
        }
    }

    override fun showErrorMessage(messageRes: Int) {
        val snackbar = SnackbarBuilder(view, 0)
        snackbar.applyStyle()
        snackbar.setMessage(messageRes)
        snackbar.show()
    }

    override fun setBeneficiary(beneficiary: Beneficiary) {
        createdBeneficiary = beneficiary
    }

    override fun showFilter(reservation: Reservation) {
        val intent = Intent(activity, PaymentActivity::class.java)
        intent.putExtra("EXTRA_PAYMENT_DATA", reservation)
        paymentLauncher.launch(intent)
    }

    override fun showAmount(beneficiary: Beneficiary) {
        val intent = Intent(context, FragmentType.RECIPIENT_ACTIVITY.getActivityClass())
        intent.putExtra("recipient_beneficiary", beneficiary)
        beneficiaryLauncher.launch(intent)
    }

    override fun showAccount(receipt: Receipt, product: Product) {
        val intent = Intent(requireContext(), ReceiptPrintActivity::class.java)
        intent.putExtra("receipt", receipt)
        intent.putExtra("product", product)
        startActivity(intent)
    }

    override fun showCategorySelection(transaction: TinkTransaction) {
        val intent = Intent(requireContext(), FragmentType.TINK_TRANSACTION_CATEGORY_ACTIVITY.activityClass())
        intent.putExtra("tink_transaction", transaction)
        categoryLauncher.launch(intent)
    }
}
