/*
 * Shows one account's details as a recycler list and acts as the view of AccountDetailsPresenter.
 * onCreate maps each item class to its layout or renderer and binder and builds the adapter,
 * onCreateView attaches it, and onViewCreated gives the presenter its string provider and the
 * account id from the arguments. onStart and refresh start the presenter's account request; its
 * result or error comes back through showAccountList or showErrorMessage, while showLoading
 * empties the list under the spinner. openUrl, showAccountItem and showDepositGuaranteeDialog
 * leave this screen for a custom tab, a nickname fragment or a PDF viewer.
 */
package nb.features.accounts.view

import app.actions.AdapterItemBinder2
import app.actions.ItemBinder
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import accounts.listeners.AccountDetailsView
import accounts.listeners.AccountItemBinder
import accounts.listeners.DepositGuaranteeBinder
import adapter.BankHeaderItem
import adapter.DoubleTextHolder
import adapter.ItemAdapter
import adapter.ItemException
import adapter.TaggedHeaderFactory
import app.analytics2.ScreenInfo
import app.bindings2.ProductDetailsFragmentBinding
import account.details.AccountDetailsPresenter
import app.ui.util.ErrorMessages
import app.common.features.FeatureFlags
import app.ui.padding2.EdgeToEdge
import app.transactions.ui.BalanceLabelHolder
import app.transactions.ui.CopyableRow
import items.DepositGuaranteeItem
import app.transactions.ui.DepositGuaranteeRenderer
import app.transactions.ui.LabelBalanceItem
import app.transactions.ui.LinkItemRenderer
import items.NegativeInterestItem
import app.transactions.ui.NegativeInterestRenderer
import app.transactions.ui.TextItemRenderer
import app.fragment.BaseMvpFragment
import app.session2.NetworkUtils
import app.ui.padding.InsetsPadder
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.common.text.TransitionInsetsListener
import app.ui.accounts.AccountInfoItemDelegate
import app.ui.accounts.InfoAlert
import app.ui.accounts.ProductDoubleTextDelegate
import app.ui.accounts.ProductIconTextDelegate
import app.ui.accounts.ProductIconTextItem
import app.ui.accounts.ProductInfoItem
import app.deposit.Account
import app.ui6.FragmentType
import app.ui6.ResourceStringProvider
import nb.common.customtab.CustomTabActivity
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.PdfViewerFragment
import faq.model.common.uitoolkit.R
import nb.features.products_common.R as ProductsCommonResources
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class AccountDetailsFragment : BaseMvpFragment<AccountDetailsView, AccountDetailsPresenter>(),
    AccountDetailsView, ScreenInfo {

    /**
     * Injected lazily by Koin and only passed to the edge-to-edge setup in onCreateView.
     */
    val accountStore by inject<FeatureFlags>()

    /**
     * Created once in onCreate, so this manager and the adapter outlive each view and are attached
     * again to every new RecyclerView.
     */
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: ProductDetailsFragmentBinding? = null

    /**
     * Throws IllegalArgumentException when read outside the view's lifetime, such as after
     * onDestroyView.
     */
    private val requiredBinding: ProductDetailsFragmentBinding
        get() = requireNotNull(binding)

    private var adapter : ItemAdapter? = null

    override fun createPresenter(): AccountDetailsPresenter {
        // Koin resolves each of the five constructor arguments by its parameter type.
        return AccountDetailsPresenter(get(), get(), get(), get(), get())
    }

    override fun getUrl(): String? {
        // Reports the account id from the arguments as the screen's url, or null without
        // arguments.
        return arguments?.getString("account_id")
    }

    override fun getCategory(): String {
        return "/finances/accounts/details"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each item class the presenter may emit needs an entry here: either a renderer class
        // alone or a layout resource with a holder class. All entries and binders are added before
        // the registry is handed to ItemAdapter.
        val registry = TransitionInsetsListener.registerClassPair(
            BankHeaderItem::class.java, TaggedHeaderFactory::class.java,
            NegativeInterestItem::class.java, NegativeInterestRenderer::class.java
        )
        registry.registerProgrammatic(DepositGuaranteeItem::class.java, DepositGuaranteeRenderer::class.java)
        registry.register(ItemException::class.java, ProductsCommonResources.layout.double_text_small_large_text_only, DoubleTextHolder::class.java)

        registry.register(LabelBalanceItem::class.java, R.layout.table_cell_balance_info, BalanceLabelHolder::class.java)
        registry.registerProgrammatic(Product::class.java, TextItemRenderer::class.java)
        registry.registerProgrammatic(CopyableRow::class.java, LinkItemRenderer::class.java)

        registry.register(ProductIconTextItem::class.java, ProductsCommonResources.layout.product_name_link_item, ProductIconTextDelegate::class.java)
        registry.register(ProductInfoItem::class.java, ProductsCommonResources.layout.product_name_item, ProductDoubleTextDelegate::class.java)
        registry.register(InfoAlert::class.java, ProductsCommonResources.layout.table_cell_account_info, AccountInfoItemDelegate::class.java)

        // Binders receive this fragment, and their numeric arguments are passed unchanged.
        registry.setBinder(CopyableRow::class.java, AccountItemBinder(this, 0))
        registry.setBinder(ProductIconTextItem::class.java, AdapterItemBinder2(this, 1))
        registry.setBinder(NegativeInterestItem::class.java, ItemBinder(this, 1))
        registry.setBinder(DepositGuaranteeItem::class.java, DepositGuaranteeBinder(this))

        adapter = ItemAdapter(registry)
        layoutManager = LinearLayoutManager(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProductDetailsFragmentBinding.inflate(inflater, container)
        // Must follow the inflation above, since setupViews reads requiredBinding.
        setupViews()

        with(requiredBinding.recyclerView) {
            setHasFixedSize(true)
            // The this@ qualifier is needed because inside with(recyclerView) a bare adapter or
            // layoutManager names the RecyclerView's own property.
            adapter = this@AccountDetailsFragment.adapter
            layoutManager = this@AccountDetailsFragment.layoutManager
        }

        EdgeToEdge.setupEdgeToEdge(requiredBinding.root, accountStore, InsetsPadder(2))
        return requiredBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter!!.stringProvider = ResourceStringProvider(resources)
        // The id is only overwritten when the argument exists; otherwise the presenter keeps
        // whatever id it already had.
        arguments?.getString("account_id")?.let { presenter!!.accountId = it }
        // getInt returns 0 for a missing key, so subtitle is null only when there are no arguments
        // at all.
        val subtitle = arguments?.getInt("extra_title_string_res_id")
        // A missing or zero title resource falls back to the generic details title
        appBarViewModel.setSubtitleIds(subtitle?.takeIf { it != 0 } ?: R.string.G_Details, 0)
        appBarViewModel.showBackButton()
    }

    override fun getText2(): CharSequence? {
        return null
    }

    override fun onStart() {
        super.onStart()
        // A null product means nothing is loaded yet, either on first start or after refresh.
        // Otherwise the items are rebuilt from the product already held, with no new request, for
        // example on returning from the nickname screen.
        if (presenter!!.product == null) {
            presenter!!.expanded = true
            presenter!!.view.showLoading()

            // Cleared before the request so cards from an earlier response are not kept beside the
            // new ones.
            presenter!!.linkedCards.clear()

            val accountId = presenter!!.accountId
            // A successful response goes to accountDetailsResponseObtained and any error to
            // errorHandler; the subscription is kept in the presenter's subscriptions.
            val subscription =
                presenter!!.accountService.openItem(accountId, false)
                    .subscribe(presenter!!::accountDetailsResponseObtained, presenter!!::errorHandler)
            presenter!!.subscriptions.add(subscription)
        } else {
            presenter!!.buildItems()
        }
    }

    /** The error view's retry loads the details again (see [refresh]). */
    private fun setupViews() {
        requiredBinding.error.setRetryOnClickListener { refresh() }
    }

    /**
     * Loads the account's details again: the loaded product is dropped and a new request is made,
     * as on the first start, with the spinner shown and the error view hidden.
     */
    override fun refresh() {
        val accountPresenter = presenter!!
        // Unlike onStart, refresh always reloads: it drops the product and resets initialized, so
        // a later onStart will not rebuild from the old product.
        accountPresenter.product = null
        accountPresenter.initialized = false
        // Hides an error shown by an earlier failure while the new request runs.
        requiredBinding.error.visibility = View.GONE
        accountPresenter.view.showLoading()
        accountPresenter.linkedCards.clear()
        val subscription = accountPresenter.accountService.openItem(accountPresenter.accountId, false)
            .subscribe(accountPresenter::accountDetailsResponseObtained, accountPresenter::errorHandler)
        accountPresenter.subscriptions.add(subscription)
    }

    override fun onDestroyView() {
        // A LayoutManager can be attached to only one RecyclerView, so the retained manager is
        // detached here before the next view takes it.
        requiredBinding.recyclerView.layoutManager = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Hides the spinner and error view, shows the list and replaces all adapter items, so every
     * row is redrawn.
     */
    override fun showAccountList(details: ArrayList<*>) {
        with(requiredBinding) {
            activityIndicator.visibility = View.GONE
            error.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            adapter?.apply {
                setItems(details)
                notifyDataSetChanged()
            }
        }
    }

    override fun showLoading() {
        with(requiredBinding) {
            activityIndicator.visibility = View.VISIBLE
            // Clears the rows so old details don't stay visible under the spinner; error and list
            // visibility are not changed here.
            adapter?.apply {
                setItems(emptyList<Any>())
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Stops the spinner; list and error views keep their state.
     */
    override fun hideLoading() {
        with(requiredBinding) {
            activityIndicator.visibility = View.GONE
        }
    }

    override fun showEmptyState() {
        with(requiredBinding) {
            // Only the spinner is hidden; the list keeps whatever items it last received.
            activityIndicator.visibility = View.GONE
        }
    }

    override fun showErrorMessage(errorMessage: String?) {
        var text = errorMessage
        with(requiredBinding) {
            // When the device is offline, the presenter's message is replaced by the key
            // "no_internet_connection" before localizing, with error_default as the fallback
            // string.
            if (!NetworkUtils.isOnline(requireContext())) {
                text = "no_internet_connection"
            }
            val localizedMessage = ErrorMessages.getLocalizedError(R.string.error_default, requireContext(), text)
            error.errorLabel = localizedMessage
            error.visibility = View.VISIBLE
            // The error view takes the list's place until showAccountList shows the list again.
            recyclerView.visibility = View.GONE
        }
    }

    override fun showAccountItem(product: Account) {
        // Creating the fragment can throw the two reflective exceptions below; in either case no
        // navigation happens.
        val frag = try {
            FragmentType.NICKNAME_FRAGMENT.create()
        } catch (ee: IllegalAccessException) {
            return
        } catch (ee: InstantiationException) {
            return
        }
        // The nickname screen receives the account summary, the product id and the ACCOUNT
        // category.
        frag.arguments = bundleOf(
            "nickname" to product.getSummary(requireContext()),
            "product_id" to product.id,
            "product_category" to ProductCategory.ACCOUNT
        )
        // Replaces the current fragment in the activity's fragment manager.
        FragmentTransactions.replaceFragmentAndCommit(requireActivity().supportFragmentManager, frag)
    }

    override fun openUrl(url: String) {
        val scheme = Uri.parse(url)
        val intent = CustomTabActivity.createIntent(requireContext(), scheme)
        startActivity(intent)
    }

    override fun showDepositGuaranteeDialog(documentUrl: String, documentTitle: String) {
        // Uses the parent fragment manager, not the activity's manager as showAccountItem does;
        // the document title also names the file, with ".pdf" appended.
        FragmentTransactions.replaceFragmentAndCommit(
            parentFragmentManager,
            PdfViewerFragment.Factory.newInstance(documentUrl, documentTitle, "$documentTitle.pdf", false)
        )
    }
}
