/*
 * Shows one transaction's details: a collapsing header shows the recipient, amount and date, and a
 * list below holds the detail rows. onCreateView builds the header and inflates the layout.
 * onViewCreated attaches the header, wires the adapter registry and asks the presenter to load the
 * transaction passed in the arguments. The presenter then calls back through the
 * TransactionDetailsView methods. The bindings exist only between onCreateView and onDestroyView,
 * and each callback that needs them throws IllegalStateException outside that window.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.transactions3

import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.KeyValueHolder
import adapter.KeyedSingleDetail
import adapter.PresentedDetail
import adapter.SingleShotBinder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.actions.ActivityResultDispatcher
import app.analytics2.ScreenInfo
import app.bindings2.MmfTotalsBinding
import app.bindings2.TransactionDetailsFragmentBinding
import app.callbacks.FormSection
import app.dispute.ui.TransactionDetailsPresenter
import app.fragment.HeaderOverlapFragment
import app.meeting.booking2.FragmentCallbackHandler
import app.mvp.Presenter
import app.tink.TinkRepository
import app.tink.model.TinkTransaction
import Fl.CategoryViewData
import Fl.HeaderViewHolder
import Fl.SimpleItemViewHolder
import app.ui.accounts.IconDoubleTextDelegate
import app.ui.accounts.IconTextItem
import com.cydalia.ncc.NccTopHeaderButtonContainer
import com.cydalia.ncc.SnackbarBuilder
import java.math.BigDecimal
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import nb.features.products_common.R as ProductsCommonResources
import org.koin.android.ext.android.getKoinScope
import androidx.activity.result.contract.ActivityResultContracts

class TransactionDetailsFragment : HeaderOverlapFragment<TransactionDetailsView, TransactionDetailsPresenter>(), TransactionDetailsView, ScreenInfo {
    /**
     * Set in onCreateView and nulled in onDestroyView, so the fragment does not keep a destroyed
     * view hierarchy.
     */
    private var binding: TransactionDetailsFragmentBinding? = null
    private var headerBinding: MmfTotalsBinding? = null
    /**
     * Assigned during view setup: recyclerAdapter in onViewCreated and topHeader in onCreateView.
     * Reading either earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var recyclerAdapter: ItemAdapter
    private lateinit var topHeader: NccTopHeaderButtonContainer

    override fun getUrl(): String? = null

    override fun getCategory(): String = "/finances/transactions/transaction-details"

    override fun getText2(): CharSequence = getString(R.string.Transactions_TransactionDetails)

    /**
     * Registered as a field initializer because the activity-result API requires registration
     * before the fragment is created. Results are handed to ActivityResultDispatcher.
     */
    internal val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultDispatcher(this, 3),
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()
        // The header is only built here. It becomes the fragment's header in onViewCreated through
        // setHeaderContainer.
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
        // With the bindings cleared, any later view callback throws instead of writing to a
        // detached view.
        binding = null
        headerBinding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHeaderContainer(topHeader, true)
        // Each row model class is mapped to the holder that draws it. Only PresentedDetail rows
        // are inflated from a layout resource; the others are registered programmatically.
        // IconTextItem and CategoryViewData rows also get click handlers, each wrapped in
        // SingleShotBinder.
        val registry = AdapterRegistry().also { reg ->
            reg.registerProgrammatic(
                KeyedSingleDetail::class.java,
                HeaderViewHolder::class.java,
            )
            reg.register(
                PresentedDetail::class.java,
                ProductsCommonResources.layout.double_text_small_large_text_only,
                KeyValueHolder::class.java,
            )
            reg.registerProgrammatic(
                IconTextItem::class.java,
                IconDoubleTextDelegate::class.java,
            )
            reg.registerProgrammatic(
                CategoryViewData::class.java,
                SimpleItemViewHolder::class.java,
            )
            reg.setClickListener(
                IconTextItem::class.java,
                SingleShotBinder(
                    FormSection(
                        1,
                        this,
                    ),
                ),
            )
            reg.setClickListener(
                CategoryViewData::class.java,
                SingleShotBinder(
                    FragmentCallbackHandler(1, this),
                ),
            )
        }
        recyclerAdapter = ItemAdapter(registry)
        val appbar = appBarViewModel
        appbar.setVisible(true)
        appbar.showBackButton()
        val binding = binding ?: throw IllegalStateException()
        val recyclerView = binding.transactionDetailsRecyclerview
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = recyclerAdapter
        // Loading starts only after the adapter is attached, because showDetails writes into
        // recyclerAdapter.
        val args = requireArguments()
        // The transaction argument is mandatory, and requireNotNull throws
        // IllegalArgumentException without it. The product id may be absent and is then passed on
        // as null.
        val transaction = requireNotNull(
            BundleCompat.getParcelable(args, "extra_tink_transaction", TinkTransaction::class.java),
        )
        val accountId = args.getString("extra_tink_product_id")
        (presenter as TransactionDetailsPresenter).loadTransactionDetails(transaction, accountId)
    }

    /**
     * Both presenter dependencies are resolved from the fragment's Koin scope each time a
     * presenter is created.
     */
    override fun createPresenter(): TransactionDetailsPresenter = TransactionDetailsPresenter(
        getKoinScope().get(TinkRepository::class, null, null),
        getKoinScope().get(AppVariant::class, null, null),
    )

    /**
     * The recipient name becomes the collapsing header's title. The date and amount go into the
     * totals views, which start hidden until this call makes them visible.
     */
    override fun showHeader(recipientName: String, amount: BigDecimal, date: CharSequence) {
        topHeader.title = recipientName
        val hb = headerBinding ?: throw IllegalStateException()
        hb.totalsLabel.text = date
        hb.totalsLabel.visibility = View.VISIBLE
        hb.homeBalance.updateBalance(amount)
        hb.homeBalance.visibility = View.VISIBLE
    }

    override fun showError() {
        val binding = binding ?: throw IllegalStateException()
        // Hides the list and shows the error view in its place.
        binding.transactionDetailsRecyclerview.visibility = View.GONE
        binding.transactionDetailsError.visibility = View.VISIBLE
    }

    /**
     * Shows the string resource messageRes in a styled snackbar on the fragment's view.
     */
    override fun showMessage(messageRes: Int) {
        val snackbar = SnackbarBuilder(view, 0)
        snackbar.applyStyle()
        snackbar.setMessage(messageRes)
        snackbar.show()
    }

    override fun showLoading(visible: Boolean) {
        val binding = binding ?: throw IllegalStateException()
        binding.transactionDetailsWaitAnimation.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showDetails(details: ArrayList<Any?>) {
        // The whole item list is replaced and notifyDataSetChanged rebinds every row. The list is
        // then made visible again in case showError hid it.
        recyclerAdapter.items = details
        recyclerAdapter.notifyDataSetChanged()
        val binding = binding ?: throw IllegalStateException()
        binding.transactionDetailsRecyclerview.visibility = View.VISIBLE
    }
}
