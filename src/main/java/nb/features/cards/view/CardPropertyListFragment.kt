/*
 * Shows one card's details as a RecyclerView list, loaded by the "card_id" fragment argument
 * through the presenter. onCreateView inflates the binding and registers how each item type is
 * rendered. onViewCreated then starts the request, and the view methods switch between the wait
 * animation, the error view and the filled list. The binding lives only from onCreateView to
 * onDestroyView, so binding access outside that window fails. The fragment also reports a fixed
 * analytics category and the card id as its URL.
 */
package nb.features.cards.view

import B0.q0_2
import S8.w_2
import app.ui.accounts.AccountInfoItemDelegate
import app.ui.accounts.InfoAlert
import app.ui.accounts.ProductIconTextDelegate
import app.ui.accounts.ProductIconTextItem
import adapter.BankHeaderItem
import adapter.DoubleTextHolder
import adapter.ItemAdapter
import adapter.ItemException
import adapter.TaggedHeaderFactory
import app.analytics2.ScreenInfo
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.bindings2.ProductDetailsFragmentBinding
import app.cards.ui.CardsItem
import app.cards.ui.CardsItemData
import app.cards.ui.CardsListViewHolder
import app.cards.ui.PdfItemViewHolder
import app.cards3.CardLoadView
import app.cards3.CardItemBinder
import app.common.features.FeatureFlags
import app.fragment.BaseMvpFragment
import app.cards2.CardDetailsConsumer as ActionHandler
import insets.applyFragmentEdgeToEdge
import insets.setupEdgeToEdge
import adapter.registry.createRegistry
import app.payment.list.InsetsPaddingListener
import mvp.Presenter
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.PdfViewerFragment
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import nb.features.products_common.R as ProductsCommonResources
import app.cards2.CardLoadErrorHandler
import app.cards2.CardLoadPresenter
import app.crypto.ServiceLocator

class CardPropertyListFragment : BaseMvpFragment<CardLoadView, CardLoadPresenter>(), CardLoadView, ScreenInfo {

    /**
     * The field named viewModel holds the FeatureFlags instance; it is passed to both edge-to-edge
     * inset helpers.
     */
    private val viewModel: FeatureFlags = q0_2.b(this).b(FeatureFlags::class, null, null)
    private var _binding: ProductDetailsFragmentBinding? = null
    /**
     * requireNotNull throws IllegalArgumentException if this is read before onCreateView or after
     * onDestroyView has cleared the backing field.
     */
    val binding: ProductDetailsFragmentBinding
        get() = requireNotNull(_binding)

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerAdapter: ItemAdapter

    override fun getCategory(): String = "/finances/cards/details"
    override fun getText2(): CharSequence? = null

    override fun createPresenter(): CardLoadPresenter {
        val appConfig: AppVariant = q0_2.b(this).b(AppVariant::class, null, null)
        val featureFlags: FeatureFlags = q0_2.b(this).b(FeatureFlags::class, null, null)
        val serviceLocator: ServiceLocator = q0_2.b(this).b(ServiceLocator::class, null, null)
        return CardLoadPresenter(featureFlags, serviceLocator, appConfig)
    }

    /**
     * Returns the card id argument, or null when the fragment has no arguments.
     */
    override fun getUrl(): String? = arguments?.getString("card_id")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyFragmentEdgeToEdge(viewModel)

        // With no arguments at all, the elvis branch calls showLoading, which shows the error
        // view.
        arguments?.let {
            val cardId = it.getString("card_id", null)
            // Without a card id no request is made; showLoading hides the wait animation and shows
            // the error view.
            if (cardId == null) {
                showLoading()
            } else {
                val presenter = presenter as CardLoadPresenter
                // Before the request starts, the list is emptied and the wait animation shown.
                presenter.view().showEmptyState()
                // The card request is wrapped together with E8.b_2.a(), and two handlers built
                // with the presenter and card id are attached to it.
                val disposable = w_2(presenter.apiService.getCard(cardId), E8.b_2.a())
                    .l(
                        ActionHandler(presenter, cardId),
                        CardLoadErrorHandler<Any?>(presenter)
                    )
                presenter.disposables.b(disposable)
            }

            // The back button and the "Details" subtitle appear only when EXTRA_SHOW_BACK_BUTTON
            // is true; the default is false.
            if (it.getBoolean("EXTRA_SHOW_BACK_BUTTON", false)) {
                val appBar = appBarViewModel
                appBar.showBackButton()
                appBar.setSubtitleIds(R.string.G_Details, 0)
            }
        } ?: showLoading()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ProductDetailsFragmentBinding.inflate(inflater, container)

        // The registry maps each item class to a layout and holder. CardsItem and CardsItemData
        // holders are built in code without a layout. CardsItemData also gets a binder that
        // receives this fragment.
        val factory = createRegistry(BankHeaderItem::class.java, TaggedHeaderFactory::class.java).apply {
            register(ItemException::class.java, ProductsCommonResources.layout.double_text_small_large_text_only, DoubleTextHolder::class.java)
            registerProgrammatic(CardsItem::class.java, CardsListViewHolder::class.java)
            registerProgrammatic(CardsItemData::class.java, PdfItemViewHolder::class.java)
            register(InfoAlert::class.java, ProductsCommonResources.layout.table_cell_account_info, AccountInfoItemDelegate::class.java)
            register(ProductIconTextItem::class.java, ProductsCommonResources.layout.product_name_link_item, ProductIconTextDelegate::class.java)
            setBinder(CardsItemData::class.java, CardItemBinder(0, this@CardPropertyListFragment))
        }

        recyclerAdapter = ItemAdapter(factory)

        binding.recyclerView.apply {
            // Fixed size tells the RecyclerView that adapter changes never resize it, so it can
            // skip relayout of its parent.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = recyclerAdapter
        }

        // InsetsPaddingListener(1) applies window insets as padding on the root view.
        binding.root.setupEdgeToEdge(viewModel, InsetsPaddingListener(1))

        return binding.root
    }

    override fun showLoading() {
        // Hides the wait animation and makes the error view visible.
        binding.detailsWaitanimation.visibility = View.GONE
        binding.detailsErrorview.visibility = View.VISIBLE
    }

    override fun showEmptyState() {
        // Clearing the items and showing the wait animation leave a blank list while the request
        // runs.
        recyclerAdapter.setItems(emptyList<Any>())
        recyclerAdapter.notifyDataSetChanged()
        binding.detailsErrorview.visibility = View.GONE
        binding.detailsWaitanimation.visibility = View.VISIBLE
    }

    /**
     * Only the wait animation is hidden here; the error view is left as it was.
     */
    override fun showItems(listItems: List<Any?>) {
        binding.detailsWaitanimation.visibility = View.GONE
        recyclerAdapter.setItems(listItems)
        recyclerAdapter.notifyDataSetChanged()
    }

    override fun openExternalUrl(insuranceUrl: String) {
        // The PDF viewer replaces the current fragment in the activity's fragment manager. Both of
        // its titles use the card insurance string.
        requireActivity().supportFragmentManager.replaceFragmentAndCommit(
            PdfViewerFragment.Factory.newInstance(
                insuranceUrl,
                getString(R.string.Cards_Household_CardDetails_Insurance),
                resources.getString(R.string.Cards_Household_CardDetails_Insurance),
                true
            )
        )
    }

    override fun openWebPage(url: String) {
        try {
            // If no installed app handles the URL, the ActivityNotFoundException is swallowed and
            // nothing visible happens.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
        }
    }

    override fun onDestroyView() {
        // The adapter is cleared and the binding dropped before super, so no view references
        // outlive the destroyed view.
        recyclerAdapter.clear()
        _binding = null
        super.onDestroyView()
    }
}
